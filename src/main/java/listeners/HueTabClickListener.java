/*
 * Hue tab: its indicator makes the adjust bar rotate colours by up to half a turn.
 */
package listeners;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

public class HueTabClickListener extends AdjustTabClickListener {
    public HueTabClickListener(RemoveActivity activity) {
        super(activity, activity.hueIndicator);
    }
}
