/*
 * Screen that lists the service addresses passed in its arguments bundle and lets the user pick
 * one. onViewCreated reads the list under ADDRESS_LIST_KEY, hides the cancel button and relabels
 * the next button as Done. It then sets up the RecyclerView and attaches a ServiceAddressAdapter
 * whose selection listener scrolls the list to the chosen row. Views are looked up through
 * findViewCached, and its map is emptied in onDestroyView so that views from a destroyed layout
 * are not handed out.
 */
package report.outage;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import outage.TaggedValue;

import profile.ClickDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportOutageChooseAddressFragment extends BaseFragment {
    /**
     * Null when there are no arguments or the key does not hold an ArrayList; in that case no
     * adapter is attached and the list shows nothing.
     */
    public ArrayList<TaggedValue> addressList;
    /**
     * Maps a view id to the view found in the current layout. Misses are not stored, so an id that
     * is absent from the layout is searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public static final int DEFAULT_INDEX = 0;

    /**
     * The bundle should hold the address list under ADDRESS_LIST_KEY so that onViewCreated can
     * find it.
     */
    public static final ReportOutageChooseAddressFragment newInstance(Bundle bundle) {
        ReportOutageChooseAddressFragment fragment = new ReportOutageChooseAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else looks it up under the root view and caches a
     * hit. It returns null when there is no root view yet or the id is not in it.
     */
    public View findViewCached(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root != null && (findViewById = root.findViewById(id)) != null) {
                map.put(Integer.valueOf(id), findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage$default(this,
                AppUtils.getStringResource(R.string.choose_address, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                null, null, false, 14, null);
    }

    @Override
    public void hideLoading() {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        checks.Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.report_outage_choose_address, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // The cache is cleared after the view is destroyed, so a recreated layout never gets views
        // from the old one.
        super.onDestroyView();
        clearViews();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Serializable serializable;
        checks.Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            ArrayList<TaggedValue> arrayList = null;
            // The instanceof test leaves addressList null, rather than failing the cast, when the
            // key is absent or holds some other Serializable.
            if ((arguments != null ? arguments.getSerializable("ADDRESS_LIST_KEY") : null) instanceof ArrayList) {
                Bundle args = getArguments();
                if (args != null) {
                    serializable = args.getSerializable("ADDRESS_LIST_KEY");
                } else {
                    serializable = null;
                }
                arrayList = (ArrayList) serializable;
            }
            // This assignment runs only when arguments exist, so without arguments the field keeps
            // its earlier value.
            this.addressList = arrayList;
        }
        int cancelButtonId = R.id.btnCancel;
        ((SCMButton) findViewCached(cancelButtonId)).setVisibility(View.GONE);
        int nextButtonId = R.id.btnNext;
        ((SCMButton) findViewCached(nextButtonId)).setText(strings.StringResolver.getLabel(R.string.ML_Common_Done));
        // setHasFixedSize declares that adapter changes do not alter the list's own size. Cell
        // spacing comes from the horizontal_vertical_cell_spacing dimension.
        int addressListId = R.id.rcvAddressList;
        ((RecyclerView) findViewCached(addressListId)).setHasFixedSize(true);
        ((RecyclerView) findViewCached(addressListId)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewCached(addressListId)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findViewCached(addressListId)).addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        ArrayList<TaggedValue> addresses = this.addressList;
        if (addresses != null) {
            FragmentActivity activity = getActivity();
            // Throws if getActivity returns null, before any adapter is built.
            checks.Preconditions.checkNotNull(activity);
            ((RecyclerView) findViewCached(addressListId)).setAdapter(new ServiceAddressAdapter(activity, addresses, new AddressSelectionListener(this)));
        }
        ((SCMButton) findViewCached(nextButtonId)).setOnClickListener(new ClickDispatcher(this, 6));
        ((RecyclerView) findViewCached(addressListId)).requestFocus();
        RecyclerView recyclerView = (RecyclerView) findViewCached(addressListId);
        if (recyclerView != null) {
            // announce the focused list to accessibility services
            recyclerView.sendAccessibilityEvent(8);
        }
    }
}
