/*
 * Holds only the dialog, so the same handler serves any dialog button that should just close it.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

// Closes the exit dialog; the screen stays.
public class CancelExitClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelExitClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
