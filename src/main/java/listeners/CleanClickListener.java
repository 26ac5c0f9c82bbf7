package listeners;

import android.view.View;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

// Takes the colour adjustment away and shows the un-adjusted cut-out.
public class CleanClickListener implements View.OnClickListener {
    private final RemoveActivity activity;

    public CleanClickListener(RemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The bar goes back first: its listener sets a (neutral) filter, which is then cleared.
        activity.adjustSeekBar.setProgress(100);
        activity.backgroundView.setColorFilter(null);
        // processedBitmap is the segmentation output set by SegmentationSuccessListener.
        activity.backgroundView.setImageBitmap(RemoveActivity.processedBitmap);
    }
}
