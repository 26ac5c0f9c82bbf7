package eraser;

import com.gartenia.app.bg_remover_pro.R;
import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

// Turns the undo and redo buttons on or off; the step counts are not shown
public class UndoRedoListener {

    private final EraserActivity activity;

    public UndoRedoListener(EraserActivity activity) {
        this.activity = activity;
    }

    public void setUndoEnabled(boolean enabled, int count) {
        // A disabled button gets the _off icon. count is not used.
        activity.updateButton(0, activity.undoButton,
                enabled ? R.drawable.ic_undo : R.drawable.ic_undo_off, enabled);
    }

    public void setRedoEnabled(boolean enabled, int count) {
        // The same as undo, with slot 1 and the redo icons.
        activity.updateButton(1, activity.redoButton,
                enabled ? R.drawable.ic_redo : R.drawable.ic_redo_off, enabled);
    }
}
