/*
 * Reacts to the three actions on a tip row of an EfficiencyTipsFragment list. Add-to-goal and item
 * taps show a snackbar in the fragment's container that names the tip's loremText. Detail taps
 * navigate to EFFICIENCY_TIP_DETAIL with arguments built from the tapped tip.
 */
package app.efficiency2;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.renvevio.TipAdapter;
import app.model.SampleData;
import app.common.SnackbarHelper;
import app.ui.BaseFragment;
import analytics.AnalyticsTracker;
import com.sus.scm_cosd.R;
import checks.Preconditions;

public final class EfficiencyTipActionListener implements TipAdapter.TipClickListener {
    public final EfficiencyTipsFragment fragment;

    public EfficiencyTipActionListener(EfficiencyTipsFragment efficiencyTipsFragment) {
        this.fragment = efficiencyTipsFragment;
    }

    @Override
    public void onAddToGoalClick(SampleData sampleData) {
        SnackbarHelper.Companion companion = SnackbarHelper.companion;
        // The container is looked up through the fragment's view cache, and the check that follows
        // rejects a null result, so this only works while the fragment's view exists.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.fragment.findCachedViewById(R.id.container);
        Preconditions.checkNotNullExpressionValue(coordinatorLayout, "container");
        // Only the view and message are set here, for example "Add to Goal: " followed by the tip
        // text; the other arguments keep their defaults.
        SnackbarHelper.Companion.showOnView$default(companion, coordinatorLayout, "Add to Goal: " + sampleData.loremText, 0, null, null, null, null, 0, 252);
    }

    @Override
    public void onDetailClick(SampleData sampleData) {
        BaseFragment baseFragment = this.fragment;
        int initialValue = EfficiencyTipsFragment.INITIAL_VALUE;
        AnalyticsTracker fragmentCommListener = baseFragment.getFragmentCommListener();
        // Without a communication listener the detail tap does nothing.
        if (fragmentCommListener != null) {
            fragmentCommListener.navigate("EFFICIENCY_TIP_DETAIL", TipDetailFragment.createArguments(sampleData));
        }
    }

    @Override
    public void onItemClick(SampleData sampleData) {
        SnackbarHelper.Companion companion = SnackbarHelper.companion;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.fragment.findCachedViewById(R.id.container);
        Preconditions.checkNotNullExpressionValue(coordinatorLayout, "container");
        // Same snackbar path as add-to-goal, with a "Share Tip: " prefix.
        SnackbarHelper.Companion.showOnView$default(companion, coordinatorLayout, "Share Tip: " + sampleData.loremText, 0, null, null, null, null, 0, 252);
    }
}
