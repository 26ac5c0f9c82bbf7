package listeners;

import android.app.Dialog;
import android.view.View;

// Closes the exit dialog; the screen stays.
public class CancelExitClickListener implements View.OnClickListener {
    private final Dialog dialog;

    // The int is passed by RemoveActivity but chooses nothing.
    public CancelExitClickListener(Dialog dialog, int unused) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
