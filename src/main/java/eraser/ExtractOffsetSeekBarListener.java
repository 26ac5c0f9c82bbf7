package eraser;

import com.gartenia.app.bg_remover_pro.activities.EraserActivity;

// The extract (lasso) panel's offset bar
public class ExtractOffsetSeekBarListener extends OffsetSeekBarListener {

    public ExtractOffsetSeekBarListener(EraserActivity activity) {
        // The base listener's logic, but it writes to the extract panel's text.
        super(activity, activity.extractOffsetText);
    }
}
