/*
 * Opens a promotion tapped in WaysToSaveFragment's list. An external promotion is reported through
 * the view model's viewSavingTip and opened in the in-app browser at its external link, titled
 * with the current tab. Any other promotion goes to the WAYS_TO_SAVE_DETAIL screen, with the
 * promotion and the tab title in a Bundle.
 */
package app.efficiency2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.efficiency3.EnergyEfficiencyViewModel;
import app.model.PromotionDetail;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import analytics.AnalyticsTracker;
import checks.Preconditions;

public final class WaysToSaveListener implements WaysToSaveAdapter.WaysToSaveItemListener {
    public final WaysToSaveFragment fragment;

    public WaysToSaveListener(WaysToSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(PromotionDetail promotion) {
        if (promotion.isExternal()) {
            // The keyboard is dismissed before the screen changes.
            fragment.dismissKeyboard();
            EnergyEfficiencyViewModel energyEfficiencyViewModel = fragment.viewModel;
            if (energyEfficiencyViewModel == null) {
                Preconditions.throwUninitialized("viewModel");
                throw null;
            }
            // The view model must already be set, or the line above throws.
            energyEfficiencyViewModel.viewSavingTip(promotion.getPromotionId());
            SCMBrowserActivity.Launcher browserCompanion = SCMBrowserActivity.Companion;
            FragmentActivity activity = fragment.getActivity();
            // The browser launch needs the host activity, so it must be attached.
            Preconditions.checkNotNull(activity);
            SCMBrowserActivity.Launcher.launchWithDefaults$default(browserCompanion, activity, promotion.getExternalLink(), WaysToSaveFragment.getTabTitle(fragment), false, false, 16);
            // Returning here keeps an external promotion from also opening the detail screen.
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("WAYS_TO_SAVE_DATA", promotion);
        bundle.putSerializable("LABEL_TEXT", WaysToSaveFragment.getTabTitle(fragment));
        AnalyticsTracker fragmentCommListener = fragment.getFragmentCommListener();
        // Without a communication listener, tapping a non-external promotion does nothing.
        if (fragmentCommListener != null) {
            fragmentCommListener.navigate("WAYS_TO_SAVE_DETAIL", bundle);
        }
    }
}
