/*
 * Saturation tab: its indicator makes the adjust bar scale saturation, with zero giving greyscale.
 */
package listeners;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

public class SaturationTabClickListener extends AdjustTabClickListener {
    public SaturationTabClickListener(RemoveActivity activity) {
        super(activity, activity.saturationIndicator);
    }
}
