package listeners;

import android.view.View;

import com.gartenia.app.bg_remover_pro.activities.RemoveActivity;

// Shared by the five adjust tabs: bakes the current filter in and selects the tab of the indicator.
class AdjustTabClickListener implements View.OnClickListener {
    private final RemoveActivity activity;
    private final View indicator;

    AdjustTabClickListener(RemoveActivity activity, View indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        // refreshBackground runs while the old tab is still selected, because the bar listener
        // reads which indicator is visible.
        activity.refreshBackground();
        activity.hideIndicators();
        indicator.setVisibility(View.VISIBLE);
        activity.updateAdjustTabs();
    }
}
