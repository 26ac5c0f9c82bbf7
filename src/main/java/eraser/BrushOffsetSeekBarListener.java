package eraser;

import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

// The eraser and restore panel's offset bar
public class BrushOffsetSeekBarListener extends OffsetSeekBarListener {

    public BrushOffsetSeekBarListener(EraserActivity activity) {
        // The base listener's logic, but it writes to the brush panel's text.
        super(activity, activity.brushOffsetText);
    }
}
