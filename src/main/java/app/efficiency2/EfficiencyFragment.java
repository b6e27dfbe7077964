/*
 * Builds the Efficiency hub screen, a vertical RecyclerView of navigation rows chosen by feature
 * flags, login state and permissions. onViewCreated sets up the list and collects NavItem keys. It
 * then maps each key to a ListItem with a status label, wraps the items for MultiTypeAdapter, and
 * routes row taps through NavigationListener to this fragment's comm listener. Views are looked up
 * through findViewCached, whose map is cleared whenever the view hierarchy goes away, so stale
 * views are not handed back.
 */
package app.efficiency2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.billing.ui.AppUtils2;
import app.features.FeatureFlags;
import app.renvevio.ItemAdapter;
import strings.StringResolver;
import app.menu.NavItem;
import app.model.ListItem;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.DividerDecoration;
import app.common.CommonHelper;
import app.common.ModuleIcons;
import app.common.SessionManager;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EfficiencyFragment extends BaseFragment {
    /**
     * Maps view id to found view. findViewCached fills it lazily, and onDestroyView and clearViews
     * empty it.
     */
    public Map<Integer, View> viewsById;

    public EfficiencyFragment() {
        this.viewsById = new LinkedHashMap<>();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage$default(this, StringResolver.getLabel(R.string.ML_DASHBOARD_Anchor_Efficiency), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.efficiency_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed, so later lookups can't return views from the old
        // hierarchy.
        this.viewsById.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each setup step re-checks the cached lookup. A layout without rcvEfficiency skips all
        // list setup instead of throwing on a null view.
        if (this.findViewCached(R.id.rcvEfficiency) != null) {
            ((RecyclerView) this.findViewCached(R.id.rcvEfficiency)).setHasFixedSize(true);
        }

        if (this.findViewCached(R.id.rcvEfficiency) != null) {
            ((RecyclerView) this.findViewCached(R.id.rcvEfficiency)).setLayoutManager(new LinearLayoutManager(this.getContext()));
        }

        if (this.findViewCached(R.id.rcvEfficiency) != null) {
            AppUtils2.setDefaultItemAnimator((RecyclerView) this.findViewCached(R.id.rcvEfficiency));
        }

        if (this.findViewCached(R.id.rcvEfficiency) != null) {
            Context context = ((RecyclerView) this.findViewCached(R.id.rcvEfficiency)).getContext();
            ((RecyclerView) this.findViewCached(R.id.rcvEfficiency)).addItemDecoration(new DividerDecoration(context, 0, 0, true, false, 0.0F, 0.0F, 118));
        }

        ModuleIcons moduleIcons = ModuleIcons.instance;
       
        // Rows appear in the order they are added. WAYS_TO_SAVE is added first and
        // unconditionally, so the list is never empty.
        ArrayList<NavItem> items = new ArrayList<NavItem>();
        items.add(new NavItem("WAYS_TO_SAVE"));
        if (FeatureFlags.isEnabled("Efficiency.Goal")) {
            AppUtils2.addListItem("ANNUAL_GOAL", items);
        }

        SessionManager sessionManager = SessionManager.INSTANCE;
        // Logged-in users need both the DemandResponse flag and the View permission, while without
        // login data the flag alone adds the row. For example, flag on, logged in and no
        // permission gives no row, but flag on and logged out adds it.
        if (SessionManager.hasLoginData()) {
            if (FeatureFlags.isEnabled("DemandResponse")) {
                CommonHelper.AppHelper commonHelper = CommonHelper.helper;
                if (commonHelper.hasPermission("Efficiency.DemandResponse.View")) {
                    AppUtils2.addListItem("DEMAND_RESPONSE", items);
                }
            }
        } else if (FeatureFlags.isEnabled("DemandResponse")) {
            AppUtils2.addListItem("DEMAND_RESPONSE", items);
        }

        if (FeatureFlags.isEnabled("Efficiency.MyApplications")) {
            AppUtils2.addListItem("EFFICIENCY_MY_APPLICATION", items);
        }

        if (FeatureFlags.isEnabled("Efficiency.HomeReport")) {
            AppUtils2.addListItem("MY_HOME_REPORT", items);
        }

        if (FeatureFlags.isEnabled("Efficiency.Rank")) {
            AppUtils2.addListItem("EFFICIENCY_RANK", items);
        }

        if (FeatureFlags.isEnabled("Efficiency.AboutHome")) {
            AppUtils2.addListItem("ABOUT_MY_HOME", items);
        }

        // Footprint needs both its flag and the access permission, whatever the login state.
        if (FeatureFlags.isEnabled("FootPrint") && CommonHelper.helper.hasPermission("FootPrint.Access")) {
            AppUtils2.addListItem("FOOTPRINT", items);
        }

        ArrayList<ListItem> listOfListItems = new ArrayList<ListItem>();
        Iterator<NavItem> navIterator = items.iterator();

        // Every switch branch assigns status, so it is always set before the ListItem is built.
        String status;
        while(navIterator.hasNext()) {
            NavItem navItem = navIterator.next();
            String key = navItem.key;
            String title = navItem.title;
            // Keys without a case fall to default and get an empty status. A null key would throw
            // NullPointerException in a String switch.
            switch (key) {
                case "SAVING_TIPS":
                    status = StringResolver.getLabel(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED);
                    break;
                case "EDUCATION_TIPS":
                    status = StringResolver.getLabel(R.string.ML_GENERAL_TIPS_EFFICIENCY_FRAGMENT);
                    break;
                case "BILLING_PAPERLESS":
                    status = StringResolver.getLabel(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED);
                    break;
                case "BILLING_AUTO_PAY":
                    status = StringResolver.getLabel(R.string.ML_EFFICIENCY_FRAGMENT_ENROLLED);
                    break;
                case "DEMAND_RESPONSE":
                    status = StringResolver.getLabel(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED);
                    break;
                case "REBATE_PROGRAMS":
                    status = StringResolver.getLabel(R.string.ML_EFFICIENCY_FRAGMENT_NOT_ENROLLED);
                    break;
                default:
                    status = "";
            }

            // One ListItem per NavItem, kept in the nav list's order.
            listOfListItems.add(new ListItem(key, title, status));
        }

        // The adapter is attached only when there is at least one row.
        if (listOfListItems.size() > 0) {
            List<ItemAdapter.ListAdapterHelper.ListItemWrapper> wrappers = new ArrayList<>();
            
            Iterator<ListItem> listIterator = listOfListItems.iterator();

            while(listIterator.hasNext()) {
                ListItem listItem = listIterator.next();
                wrappers.add(new ItemAdapter.ListAdapterHelper.ListItemWrapper(listItem));
            }

            if (this.findViewCached(R.id.rcvEfficiency) != null) {
                RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.rcvEfficiency);
                DelegateManager delegateManager = new DelegateManager();

                
                NavigationListener navigationListener = new NavigationListener( this);
                // ItemAdapter is registered under view type 1. Its click callback holds this
                // fragment, so taps reach getFragmentCommListener.
                delegateManager.addDelegate(1, new ItemAdapter(navigationListener));
                // A new adapter is set on each onViewCreated, replacing any from an earlier view.
                recyclerView.setAdapter(new MultiTypeAdapter(wrappers, delegateManager));
            }
        }

    }

    @Override
    public void clearViews() {
        // Same view-cache reset as onDestroyView, for callers of the base class's clearViews.
        this.viewsById.clear();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Returns the view with this id and caches hits. Returns null when the fragment has no view
     * yet or the id is not in the layout. Misses aren't cached, so a later call looks again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> views = this.viewsById;
        View cached = views.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(id);
            if (cached == null) {
                return null;
            }

            views.put(id, cached);
        }

        return cached;
    }
}
