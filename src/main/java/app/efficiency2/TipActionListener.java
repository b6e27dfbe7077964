/*
 * Handles actions on tips listed by EfficiencyTipsFragment2. A detail tap opens the
 * "EFFICIENCY_TIP_DETAIL" screen with arguments built by TipDetailFragment.createArguments.
 * Add-to-goal only shows a snackbar with the tip's title, and a plain item tap does nothing.
 */
package app.efficiency2;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.common.SnackbarHelper;
import app.renvevio.TipAdapter;
import app.model.SampleData;
import analytics.AnalyticsTracker;
import app.ui.BaseFragment;
import com.sus.scm_cosd.R;

public final class TipActionListener implements TipAdapter.TipClickListener {
    public final EfficiencyTipsFragment2 fragment;

    public TipActionListener(EfficiencyTipsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetailClick(SampleData item) {
        BaseFragment baseFragment = this.fragment;
        int requestCode = EfficiencyTipsFragment2.DEFAULT_TAB;
        // When the fragment has no communication listener, a detail tap has no effect.
        AnalyticsTracker fragmentCommListener = baseFragment.getFragmentCommListener();
        if (fragmentCommListener != null) {
            fragmentCommListener.openScreen(
                    "EFFICIENCY_TIP_DETAIL",
                    TipDetailFragment.createArguments(item));
        }
    }

    @Override
    public void onAddToGoalClick(SampleData item) {
        SnackbarHelper.Companion companion = SnackbarHelper.companion;
        // The snackbar is anchored to the container view, which is found through the fragment's
        // view cache.
        CoordinatorLayout container = (CoordinatorLayout) this.fragment.findViewByIdCached(R.id.container);
        SnackbarHelper.Companion.showOnView$default(companion, container, "Add to Goal: " + item.loremText, 0, null, null, null, null, 0, 252);
    }

    @Override
    public void onItemClick(SampleData item) {
    }
}
