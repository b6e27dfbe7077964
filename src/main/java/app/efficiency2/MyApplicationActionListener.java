/*
 * Click handler for items in the application list. External promotions open in the in-app browser
 * at their link, titled with the localized My Applications label. Other promotions are passed as a
 * serializable bundle to the fragment's comm listener to open the application detail screen.
 */
package app.efficiency2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.model.PromotionDetail;
import analytics.AnalyticsTracker;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;

import java.util.Objects;

public final class MyApplicationActionListener
implements ApplicationListAdapter.ItemClickListener {
   public final ApplicationListFragment fragment;

    public MyApplicationActionListener(ApplicationListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick( PromotionDetail promotionDetail) {
        if (promotionDetail.isExternal()) {
            SCMBrowserActivity.Launcher companion = SCMBrowserActivity.Companion;
            FragmentActivity activity = fragment.getActivity();
            // Throws if the fragment is detached, since the browser needs an activity to launch
            // from.
            Objects.requireNonNull(activity);
            SCMBrowserActivity.Launcher.launchWithDefaults$default(companion, activity, promotionDetail.getExternalLink(),
                    fragment.getLocalizedString(R.string.ML_MY_APPLICATIONS), false, false, 16);
        } else {
            Bundle bundle = new Bundle();
            // The detail screen reads the promotion back from this key.
            bundle.putSerializable("WaysToSaveData", promotionDetail);
            AnalyticsTracker tracker = this.fragment.getFragmentCommListener();
            // With no comm listener attached, a click on an internal item does nothing.
            if (tracker != null) {
                tracker.openScreen("EFFICIENCY_MY_APPLICATION_DETAIL", bundle);
            }
        }
    }
}
