/*
 * Passes the threshold bar's progress to the editor. The editor stores the value with each later
 * auto tap, so moving the bar affects only taps made afterwards.
 */
package eraser;

import android.widget.SeekBar;

import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

// Sets the colour threshold of the editor's auto mode
public class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final EraserActivity activity;

    public ThresholdSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.editorView.setThreshold(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
