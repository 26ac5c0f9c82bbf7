/*
 * Exposure tab: its indicator makes the adjust bar multiply each channel by a power of two.
 */
package listeners;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

public class ExposureTabClickListener extends AdjustTabClickListener {
    public ExposureTabClickListener(RemoveActivity activity) {
        super(activity, activity.exposureIndicator);
    }
}
