/*
 * Handles a failed segmentation task by hiding the progress bar, found by id in the activity's
 * layout, and letting the activity show its failure toast. The image already shown is left as it
 * is.
 */
package listeners;

import android.view.View;

import com.gartenia.app.bg_remover_pro.R;
import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;
import com.huawei.hmf.tasks.OnFailureListener;

public class SegmentationFailureListener implements OnFailureListener {
    private final RemoveActivity activity;

    public SegmentationFailureListener(RemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.findViewById(R.id.crop_progress_bar).setVisibility(View.GONE);
        RemoveActivity.showFailureToast(activity);
    }
}
