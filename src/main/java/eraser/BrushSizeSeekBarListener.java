/*
 * Keeps the editor's brush width in step with the size bar. Each progress change, whether from the
 * user or from code, goes straight to the editor and the label.
 */
package eraser;

import android.widget.SeekBar;

import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

// Sets the editor's brush size and shows it
public class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final EraserActivity activity;

    public BrushSizeSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used unchanged as the stroke width in bitmap pixels; 0 gives a hairline
        // stroke.
        activity.editorView.setBrushSize(progress);
        activity.brushSizeText.setText("Size " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
