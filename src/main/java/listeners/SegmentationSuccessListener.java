/*
 * Receives a finished segmentation, hides the given progress bar, and stretches the returned
 * foreground to exactly the size of activity.scaledBitmap. The result goes into both the
 * activity's workingBitmap and the static processedBitmap, which the clean action reloads later,
 * and is shown in backgroundView.
 */
package listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

// Shows the segmented foreground, fitted to the view like scaledBitmap.
public class SegmentationSuccessListener implements OnSuccessListener<MLImageSegmentation> {
    private final RemoveActivity activity;
    private final ProgressBar progressBar;

    public SegmentationSuccessListener(RemoveActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(MLImageSegmentation segmentation) {
        progressBar.setVisibility(View.GONE);
        Bitmap foreground = Bitmap.createScaledBitmap(segmentation.getForeground(),
                activity.scaledBitmap.getWidth(), activity.scaledBitmap.getHeight(), true);
        activity.workingBitmap = foreground;
        RemoveActivity.processedBitmap = foreground;
        activity.backgroundView.setImageBitmap(foreground);
    }
}
