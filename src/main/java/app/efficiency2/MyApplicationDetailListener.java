package app.efficiency2;

import android.os.Bundle;

import analytics.AnalyticsTracker;
import app.model.PromotionDetail;

/**
 * The status button of a "my applications" row: opens that application's detail screen with the
 * application passed as "WaysToSaveData".
 */
public final class MyApplicationDetailListener implements ApplicationListAdapter.ItemButtonListener {
    public final ApplicationListFragment fragment;

    public MyApplicationDetailListener(ApplicationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(PromotionDetail item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("WaysToSaveData", item);
        AnalyticsTracker tracker = fragment.getFragmentCommListener();
        if (tracker != null) {
            tracker.openScreen("EFFICIENCY_MY_APPLICATION_DETAIL", bundle);
        }
    }
}
