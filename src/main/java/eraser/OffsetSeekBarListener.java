/*
 * Maps an offset bar's progress to a signed editor offset and writes it into the given label; the
 * subclasses only choose the label. Progress 150 is zero, so progress 180 sets 30, shows "Offset
 * 30" and lifts the touch point 30 pixels.
 */
package eraser;

import android.widget.SeekBar;
import android.widget.TextView;

import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

// Sets the editor's offset (progress - 150) and shows it; also serves the brush and extract bars
public class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final EraserActivity activity;
    private final TextView text;

    public OffsetSeekBarListener(EraserActivity activity) {
        this(activity, activity.offsetText);
    }

    /**
     * Package-private, so only subclasses in this package choose a different label.
     */
    OffsetSeekBarListener(EraserActivity activity, TextView text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.editorView.setOffset(progress - 150);
        text.setText("Offset " + (progress - 150));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
