/*
 * Shows the track-request screen: a search box and a list of submitted forms fetched through
 * ServiceTrackingViewModel. initViewModel has to run before setObservers, onViewCreated or
 * refreshOnServiceTag, because each of them throws when serviceViewModel is unset. For logged-in
 * users the list loads when the view is created and again through refreshOnServiceTag.
 * showTrackResponse turns the response into adapter rows whose taps go to TrackResultListener.
 * callFor comes from the arguments, picks the toolbar title and goes with every fetch and every
 * detail launch.
 */
package app.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.services.model.TrackRequestResponse;
import com.pelnelio.scm.module.services.model.TrackResponseList;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.common.ModuleIcons;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.efficiency2.CallbackDispatcher;
import app.ixneren.DispatchingObserver;
import app.service.tracking.ServiceTrackingViewModel;
import strings.StringResolver;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import requestlist.TrackRequestAdapter;
import checks.Preconditions;

public final class TrackRequestFragment2 extends BaseFragment {
    /**
     * Set only by initViewModel; reading it while null raises an uninitialized-property exception.
     */
    public ServiceTrackingViewModel serviceViewModel;
    public TrackRequestResponse trackResponse;
    /**
     * Defaults to 1 when the arguments lack the key. A value of 1 selects the track-service title,
     * and any other value selects the submitted-forms header.
     */
    public int callFor = 1;

    public static final int defaultCallFor = 0;
    /**
     * Maps view ids to views found under getView(). It is emptied in onDestroyView so views from a
     * destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // When hosted inside another fragment, no toolbar is built; the parent's is used.
        if (getParentFragment() == null) {
            ToolbarBuilder toolbar = BaseFragment.buildToolbarPage$default(this, callFor == 1 ? ModuleIcons.instance.getModuleTitle("TRACK_SERVICE_REQUEST") : getLocalizedString(R.string.ML_Submitted_forms_Header), null, null, false, 14, null);
            ToolbarBuilder.setTopMargin(toolbar, 0.0f, 1);
            return toolbar;
        }
        return null;
    }

    @Override
    public void setObservers() {
        ServiceTrackingViewModel viewModel = this.serviceViewModel;
        if (viewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        // The numbers 16 and 18 are passed unchanged to the dispatcher classes, which use them to
        // route the callbacks back to this fragment.
        viewModel.trackRequest.observe(this, new CallbackDispatcher(this, 16));
        ServiceTrackingViewModel serviceViewModel = this.serviceViewModel;
        if (serviceViewModel != null) {
            serviceViewModel.events.observe(this, new DispatchingObserver(this, 18));
        } else {
            Preconditions.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A missing arguments bundle or key keeps the current callFor, which starts at 1.
        callFor = arguments != null ? arguments.getInt("com.pelnelio.scm.CALL_FOR", callFor) : callFor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_track_request, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache after the view is torn down, so the next layout gets fresh findViewById
        // lookups.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The cast lets null through, so the null check guards a layout without this id.
        EditText searchField = (SCMEditText) getCachedView(R.id.edtSearch);
        if (searchField != null) {
            searchField.setHint(StringResolver.getLabel(R.string.ML_Outage_Lbl_Search));
        }
        // Logged-in users see the inline search icon and get their forms loaded at once.
        // Logged-out users see the search button and heading with the start icon instead.
        if (SessionManager.isLoggedIn()) {
            IconTextView iconSearch = (IconTextView) getCachedView(R.id.iconSearch);
            Preconditions.checkNotNullExpressionValue(iconSearch, "iconSearch");
            ViewUtilsKt.showView(iconSearch);
            IconTextView iconSearchStart = (IconTextView) getCachedView(R.id.iconSearchStart);
            Preconditions.checkNotNullExpressionValue(iconSearchStart, "iconSearchStart");
            ViewUtilsKt.hideView(iconSearchStart);
            dismissKeyboard();
            ServiceTrackingViewModel viewModel = this.serviceViewModel;
            if (viewModel != null) {
                // callFor is sent as its decimal string, for example 1 becomes "1".
                viewModel.fetchSubmittedForms(String.valueOf(callFor));
            } else {
                Preconditions.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
        } else {
            ((SCMTextView) getCachedView(R.id.btnSearch)).setVisibility(View.VISIBLE);
            ((SCMTextView) getCachedView(R.id.trackRequestHeading)).setVisibility(View.VISIBLE);
            IconTextView iconSearch = (IconTextView) getCachedView(R.id.iconSearch);
            Preconditions.checkNotNullExpressionValue(iconSearch, "iconSearch");
            ViewUtilsKt.hideView(iconSearch);
            IconTextView iconSearchStart = (IconTextView) getCachedView(R.id.iconSearchStart);
            Preconditions.checkNotNullExpressionValue(iconSearchStart, "iconSearchStart");
            ViewUtilsKt.showView(iconSearchStart);
        }
        ((SCMTextView) getCachedView(R.id.btnSearch)).setOnClickListener(new SearchClickListener(this, 0));
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same view model survives configuration changes of this
        // fragment.
        ViewModel viewModelProvider = new ViewModelProvider(this).get(ServiceTrackingViewModel.class);
        Preconditions.checkNotNullExpressionValue(viewModelProvider, "ViewModelProvider(this).…estViewModel::class.java)");
        this.serviceViewModel = (ServiceTrackingViewModel) viewModelProvider;
    }

    public final void refreshOnServiceTag(String tag) {
        // The tag has to match this exact spelling, and the fetch also requires a logged-in
        // session.
        if (Preconditions.areEqual(tag, "SERVICE_TRCKING_TAG") && SessionManager.isLoggedIn()) {
            dismissKeyboard();
            ServiceTrackingViewModel viewModel = this.serviceViewModel;
            if (viewModel != null) {
                viewModel.fetchSubmittedForms(String.valueOf(callFor));
            } else {
                Preconditions.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
        }
    }

    public final void showTrackResponse(TrackRequestResponse response) {
        // Stays empty when there is no data, so the adapter set below clears any earlier rows.
        ArrayList items = new ArrayList();
        SCMTextView noRecords = (SCMTextView) getCachedView(R.id.txtNoRecordFound);
        // For example, three entries give three ModuleData rows and hide the no-records label,
        // while zero entries show the label.
        if (response.getData().size() > 0) {
            if (noRecords != null) {
                noRecords.setVisibility(View.GONE);
            }
            Iterator<TrackResponseList> it = response.getData().iterator();
            while (it.hasNext()) {
                items.add(new TrackRequestAdapter.TrackRow.ModuleData(it.next()));
            }
        } else if (noRecords != null) {
            noRecords.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.trackRequestList);
        if (recyclerView != null) {
            DelegateManager manager = new DelegateManager();
            // View type 1 is bound to TrackRequestAdapter, and a new adapter is built on each
            // call.
            manager.addDelegate(1, new TrackRequestAdapter(new TrackResultListener(this)));
            recyclerView.setAdapter(new MultiTypeAdapter(items, manager));
        }
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns null when there is no root view or the id is not found. Those misses are not cached,
     * so later calls search the layout again.
     */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                }
            } else {
                view = null;
            }
        }
        return view;
    }
}
