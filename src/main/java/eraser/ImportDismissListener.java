/*
 * Runs when the import dialog closes and builds the editor from EraserActivity.cachedBitmap, which
 * the import step has replaced with the padded, resized image by then. It centres the view in the
 * main layout, wires undo and redo, stores it as activity.editorView, and then selects the eraser
 * tool through the activity's click handler.
 */
package eraser;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

import editor.EraserView;

// Once the import is done: shows the editor in eraser mode
public class ImportDismissListener implements DialogInterface.OnDismissListener {

    private final EraserActivity activity;

    public ImportDismissListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EraserView view = new EraserView(activity, EraserActivity.cachedBitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.mainLayout.addView(view, params);
        // Set before any gesture, because the editor updates the buttons only when this listener
        // is non-null.
        view.actionListener = new UndoRedoListener(activity);
        activity.editorView = view;
        activity.onClick(activity.eraserLayout);
    }
}
