/*
 * Brightness tab: selecting its indicator makes the adjust bar shift every colour channel up or
 * down.
 */
package listeners;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

public class BrightnessTabClickListener extends AdjustTabClickListener {
    public BrightnessTabClickListener(RemoveActivity activity) {
        super(activity, activity.brightnessIndicator);
    }
}
