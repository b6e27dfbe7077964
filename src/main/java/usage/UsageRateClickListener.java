/*
 * Click handler for the usage overview rate actions. With clickType 0 it opens the usage rate web
 * page in the in-app browser under a localised title. Any other value opens the high usage alert
 * dialog over the fragment, handing it the current usage filter.
 */
package usage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;

import strings.StringResolver;
import app.usage.UsageFilter2;
import checks.Preconditions;

public final class UsageRateClickListener implements View.OnClickListener {
    public final UsageOverviewFragment fragment;
    public final int clickType;

    public UsageRateClickListener(UsageOverviewFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType){
            case 0: {
                Activity activity = fragment.getActivity();
                Resources resources;
                String rateUrl;
                // With no activity the URL stays null, and String.valueOf turns it into the text
                // "null", which is what gets stored and opened.
                if (activity != null && (resources = activity.getResources()) != null) {
                    rateUrl = resources.getString(R.string.usage_rate_url);
                } else {
                    rateUrl = null;
                }
                fragment.rateUrl = String.valueOf(rateUrl);
                String title = StringResolver.getLabel(R.string.ML_Settings_Usagerate);
                String url = fragment.rateUrl;
                SCMBrowserActivity.Launcher companion = SCMBrowserActivity.Companion;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached.
                Context context = fragment.requireContext();
                Preconditions.checkNotNullExpressionValue(context, "requireContext()");
                SCMBrowserActivity.Launcher.launchWithDefaults$default(companion, context, url, title, false, false, 24);
                break;
            }
            default: {
                UsageFilter2 usageFilter = fragment.getUsageFilterData();
                Bundle bundle = new Bundle();
                HighUsageAlertFragment dialog = new HighUsageAlertFragment();
                dialog.setArguments(bundle);
                // The filter goes into a field on the dialog, not into its arguments bundle, which
                // stays empty.
                dialog.usageParams = usageFilter;
                dialog.show(fragment.getChildFragmentManager(), "HighUsageAlertDialogFragment");
                break;
            }
        }
    }
}
