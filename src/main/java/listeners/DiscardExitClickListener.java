/*
 * Button handler for the exit dialog's discard choice; it needs the activity only to finish it.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

// Closes the exit dialog and leaves the screen.
public class DiscardExitClickListener implements View.OnClickListener {
    private final RemoveActivity activity;
    private final Dialog dialog;

    public DiscardExitClickListener(RemoveActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before finish, so the dialog is not left attached to the window of a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
