/*
 * Lists the PaymentLocations passed in the arguments as outage-style rows in a RecyclerView.
 * populateList turns the locations into row models and sets a new adapter each time it is called.
 * refreshLocations lets the search screen show a filtered list, or the original list when given
 * null. Row taps go through LocationSelectionListener to the detail screen.
 */
package app.billing.paymentlocation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils2;
import app.billing.ui2.OutageListAdapter;
import app.account.model.PaymentLocation;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import checks.Preconditions;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentLocationListFragment extends BaseFragment implements PaymentLocationListCallback {
/**
 * The full list from the arguments, kept so that refreshLocations(null) can bring it back.
 */
public ArrayList<PaymentLocation> locations;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameter(inflater, "inflater");
        return inflater.inflate(R.layout.payment_location_list_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache122.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Same key string as the detail fragment, but here it holds an ArrayList of locations.
        locations = args != null ? args.getParcelableArrayList("EXTRA_PAYMENT_LOCATION") : null;
        RecyclerView rcvList = (RecyclerView) findCachedView(R.id.rcvLocationList);
        if (rcvList != null) rcvList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The same RecyclerView is fetched several times; after the first lookup, findCachedView
        // returns it from the cache.
        RecyclerView rcv = (RecyclerView) findCachedView(R.id.rcvLocationList);
        if (rcv != null) rcv.setLayoutManager(layoutManager);
        RecyclerView rcvList1 = (RecyclerView) findCachedView(R.id.rcvLocationList);
        if (rcvList1 != null) AppUtils2.setDefaultItemAnimator(rcvList1);
        RecyclerView rcvList0 = (RecyclerView) findCachedView(R.id.rcvLocationList);
        if (rcvList0 != null)
            rcvList0.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.margin_16dp), layoutManager.getOrientation()));

        populateList(locations);
    }

    /**
     * Null input returns without touching the current adapter. Otherwise each location becomes one
     * OutageModuleData, and a new MultiTypeAdapter replaces the old one: three locations give
     * three rows, and an empty list gives an empty adapter.
     */
    public final void populateList(ArrayList<PaymentLocation> locations) {
        if (locations == null)
            return;
        ArrayList<Object> modulesList = new ArrayList<>();
        int size = locations.size();
        for (int i = 0; i < size; i++) {
            PaymentLocation location = locations.get(i);
            // A null element in the list fails this check.
            Preconditions.checkExpression(location, "locations[i]");
            PaymentLocation paymentLocation = location;
            modulesList.add(new OutageListAdapter.OutageModule.OutageModuleData(paymentLocation));
        }
        RecyclerView rcv = (RecyclerView) findCachedView(R.id.rcvLocationList);
        if (rcv != null) {
            DelegateManager<Object> delegateManager = new DelegateManager<Object>();
            // Rows are handled by the delegate registered under view type 1, and each row gets a
            // new LocationSelectionListener bound to this fragment.
            delegateManager.addDelegate(1, new OutageListAdapter(new LocationSelectionListener(this)));
            rcv.setAdapter(new MultiTypeAdapter(modulesList, delegateManager));
        }
    }

    /**
     * For null, the saved full list is shown first, and the following populateList(null) returns
     * at once, so the full list stays. For a non-null list, only that list is shown.
     */
    public void refreshLocations(ArrayList<PaymentLocation> locations) {
        if (locations == null) {
            populateList(this.locations);
        }
        populateList(locations);
    }


    @Override
    public void clearViews() {
        viewCache122.clear();
    }

    public void onRefresh() {
    }

    public void onHidden() {
    }

    /**
     * Id-to-view cache used by findCachedView, emptied in onDestroyView and clearViews.
     */
    public Map<Integer, View> viewCache122 = new LinkedHashMap<>();
    @Override    public ToolbarBuilder getToolbarConfig() {        return null;    }

    /**
     * Returns the cached view, or finds it under getView() and caches it; a miss returns null and
     * is not cached.
     */
    public View findCachedView(int i) {
        View it;
        Map<Integer, View> map = viewCache122;
        if (map.containsKey(Integer.valueOf(i))) {
            return map.get(Integer.valueOf(i));
        }
        View view = getView();
        if (view != null && (it = view.findViewById(i)) != null) {
            map.put(Integer.valueOf(i), it);
            return it;
        }
        return null;
    }
}
