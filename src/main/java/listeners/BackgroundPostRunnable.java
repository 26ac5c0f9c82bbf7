/*
 * Shows the static RemoveActivity.sourceBitmap in the activity's background view. Whatever that
 * field holds when the runnable runs is what appears, not its value at construction.
 */
package listeners;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

// Shows the picked photo while segmentation runs.
public class BackgroundPostRunnable implements Runnable {
    private final RemoveActivity activity;

    public BackgroundPostRunnable(RemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backgroundView.setImageBitmap(RemoveActivity.sourceBitmap);
    }
}
