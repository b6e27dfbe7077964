/*
 * Opens the EV detail fragment's link in the in-app browser when its span is clicked. The title
 * and address are read from the fragment's vehicle at click time, so they follow whatever vehicle
 * is set at that moment.
 */
package app.ixneren;

import android.content.Context;
import android.view.View;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;

import app.model4.EvChargeInfo;
import strings.StringResolver;
import app.spans.LinkSpans;

public final class BrowserLinkClickListener implements LinkSpans.LinkClickListener {
    public final ElectricVehicleDetailFragment fragment;

    public BrowserLinkClickListener(ElectricVehicleDetailFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onSpanClick(View view) {
        checks.Preconditions.checkNotNullParameter(view, "widget");
        ElectricVehicleDetailFragment electricVehicleDetailFragment = this.fragment;
        String bText;
        String bUrl;

        EvChargeInfo bundle = electricVehicleDetailFragment.vehicle;
        // A missing vehicle or a null name falls back to the localized EV list label, so the
        // browser always gets a title.
        if (bundle == null || (bText = bundle.name) == null) {
            bText = StringResolver.resolve(R.string.ML_SETTING_Lbl_EV_List);
        }
        EvChargeInfo bundle2 = electricVehicleDetailFragment.vehicle;
        // Without a vehicle or url, the browser still opens, with an empty address.
        if (bundle2 == null || (bUrl = bundle2.url) == null) {
            bUrl = "";
        }

        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        // getContext is null once the fragment is detached; checkNotNull then throws instead of
        // launching.
        Context requireContext = electricVehicleDetailFragment.getContext();
        checks.Preconditions.checkNotNull(requireContext);
        SCMBrowserActivity.Launcher.launchWithDefaults$default(launcher, requireContext, bUrl, bText, false, false, 24);
    }
}
