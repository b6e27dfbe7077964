/*
 * Lists service or connect-me topics so the user can start a new request. onCreate reads callFor
 * from the arguments, and initViewModel must set serviceViewModel before setObservers and
 * onViewCreated, which otherwise stop at the uninitialized check. onViewCreated prepares the
 * options list and triggers the fetch that matches callFor. The topics and events streams are
 * observed by dispatcher objects constructed with this fragment. Views are found through a
 * per-view cache that is emptied when the view is destroyed.
 */
package app.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.common.ModuleIcons;
import app.service.tracking.ServiceTrackingViewModel;
import app.viewmodel.BaseViewModel;
import app.ixneren.DispatchingObserver;
import app.ixneren.ResultObserver;
import app.billing.ui.AppUtils2;
import checks.Preconditions;
import app.reason.SavedItem;

public final class ServiceRequestFragment extends BaseFragment {
    public static final int DEFAULT_CALL_FOR = 0;

    public ServiceTrackingViewModel serviceViewModel;
    public SavedItem selectedForm;
    public app.reason.ReasonCatalog serviceOptions;
    /**
     * Maps resource ids to views for findCachedView; it is emptied in onDestroyView and clearViews
     * so no view from a destroyed hierarchy is handed out.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();
    /**
     * 1 loads service topics and 2 loads connect-me topics; any other value loads nothing in
     * onViewCreated.
     */
    public int callFor = 1;

    @Override
    public void setObservers() {
        ServiceTrackingViewModel viewModel = this.serviceViewModel;
        if (viewModel != null) {
            // Both observers need serviceViewModel, so initViewModel must run before
            // setObservers or the uninitialized check throws.
            viewModel.topics.observe(
                    this,
                    new DispatchingObserver(this, 16)
            );

        } else {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        BaseViewModel viewModel2 = this.serviceViewModel;
        if (viewModel2 != null) {
            viewModel2.events.observe(
                    this,
                    new ResultObserver(this,15));

        } else {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }

    }

    @Override
    public void initViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(ServiceTrackingViewModel.class);
        Preconditions.checkNotNullExpression(viewModel, "ViewModelProvider(this).\u2026estViewModel::class.java)");
        this.serviceViewModel = (ServiceTrackingViewModel) viewModel;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleArgs = getArguments();
        // The current callFor is the fallback, so missing arguments or a missing key leave it at
        // 1.
        this.callFor = bundleArgs != null ? bundleArgs.getInt("com.pelnelio.scm.CALL_FOR", this.callFor) : this.callFor;

    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        int callFor = this.callFor;
        // A toolbar page is built only when this fragment has no parent fragment; when nested,
        // null is returned.
        if (getParentFragment() == null) {
            ToolbarBuilder toolbarBuilderBuildToolbarPage = BaseFragment.buildToolbarPage(this, ModuleIcons.instance.getModuleTitle("NEW_SERVICE_REQUEST"), null, null, false, 14, null);
            ToolbarBuilder.setTopMargin(toolbarBuilderBuildToolbarPage, 0.0f, 1);
            return toolbarBuilderBuildToolbarPage;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundleSavedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_with_rcv, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.cachedViews.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lookup goes through findCachedView, which returns null when the layout lacks
        // rcvOptions, hence the repeated null checks.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvOptions);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvOptions);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvOptions);
        if (recyclerView3 != null) {
            AppUtils2.setDefaultItemAnimator(recyclerView3);
        }
        int mode = this.callFor;
        // Routes on callFor: 1 falls through to fetchServiceTopics below, 2 fetches connect-me
        // topics through the $default helper, and any other value returns without fetching.
        if (mode != 1) {
            if (mode == 2) {
                dismissKeyboard();
                ServiceTrackingViewModel viewModel = this.serviceViewModel;
                if (viewModel != null) {
                    ServiceTrackingViewModel.fetchConnectMeTopics$default(viewModel, null, 1);
                    return;
                } else {
                    Preconditions.throwUninitialized("serviceViewModel");
                    throw null;
                }
            }
            return;
        }
        dismissKeyboard();
        ServiceTrackingViewModel viewModel2 = this.serviceViewModel;
        if (viewModel2 != null) {
            viewModel2.fetchServiceTopics();
        } else {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
    }

    @Override
    public void clearViews() {
        cachedViews.clear();
    }

    /**
     * Returns the cached view for the id, or else searches getView() and caches only a non-null
     * hit. It returns null before a view exists or when the id is absent, and misses are not
     * cached, so they are searched again on each call. Example: the first rcvOptions lookup in
     * onViewCreated searches the hierarchy and stores the view, and the next two lookups read it
     * from the map.
     */
    public View findCachedView(int viewId) {
        View value = cachedViews.get(viewId);
        if (value == null) {

            View view = getView();
            if (view == null) {
                return null;
            }
            value = view.findViewById(viewId);
            if (value != null) {
                cachedViews.put(viewId, value);
                return value;
            }
            return null;

        }
        return value;
    }
}
