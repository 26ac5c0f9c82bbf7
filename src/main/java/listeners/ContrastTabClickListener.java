/*
 * Contrast tab: selecting its indicator makes the adjust bar stretch channels around mid-grey.
 */
package listeners;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

public class ContrastTabClickListener extends AdjustTabClickListener {
    public ContrastTabClickListener(RemoveActivity activity) {
        super(activity, activity.contrastIndicator);
    }
}
