/*
 * Lists the user's efficiency applications in a RecyclerView under a back-button toolbar whose
 * title comes from ModuleIcons. The fragment gets an EnergyEfficiencyViewModel and observes its
 * efficiencyList and events through dispatcher objects that receive this fragment. Each time a
 * view is created, it configures the list and asks the view model to fetch data. Views found by id
 * are cached in viewCache for one view hierarchy and dropped in onDestroyView.
 */
package app.efficiency2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils2;
import app.billing.ui.ObserverDispatcher;
import app.common.ModuleIcons;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.model.PromotionDetail;
import app.observers.LiveDataDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import app.viewmodel.BaseViewModel;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApplicationListFragment extends BaseFragment {
    public static final int REQUEST_CODE = 0;
    public EnergyEfficiencyViewModel viewModel;
    /**
     * Maps a view id to the view found under the current root view; entries point into a single
     * hierarchy, which is why clearViews empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public ArrayList<PromotionDetail> applications = new ArrayList<>();

    @Override
    public ToolbarBuilder getToolbarConfig() {
        new ArrayList();
        ArrayList list = new ArrayList();
        // The title is looked up by the module key "EFFICIENCY_MY_APPLICATION", and the empty list
        // is passed along with it.
        String moduleTitle = ModuleIcons.instance.getModuleTitle("EFFICIENCY_MY_APPLICATION");
        return BaseFragment.buildBackToolbarPage$default(
                this,
                moduleTitle,
                list,
                false,
                4, null);
    }

    @Override
    public void setObservers() {
        // Observers are registered here, so viewModel must already be set by initViewModel or this
        // throws.
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        // The fragment itself is the lifecycle owner, so LiveData delivers updates only while the
        // fragment is at least started, and it removes both observers when the fragment is
        // destroyed.
        energyEfficiencyViewModel.efficiencyList.observe(this, new LiveDataDispatcher(this, 27));
        BaseViewModel baseViewModel = this.viewModel;
        baseViewModel.events.observe(this, new ObserverDispatcher(this, 22));
    }

    @Override
    public void initViewModel() {
        // Acquires the view model; it must run before setObservers and loadApplications read the
        // field.
        ViewModel model = new ViewModelProvider(this).get(EnergyEfficiencyViewModel.class);
        this.viewModel = (EnergyEfficiencyViewModel) model;
    }

    public final void loadApplications() {
        dismissKeyboard();
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        // The call's return value is not read; the list reaches the screen through the
        // efficiencyList observer registered in setObservers.
        energyEfficiencyViewModel.fetchEnergyEfficiency("5");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        inflater.inflate(R.layout.efficiency_my_application_fragment, container, false);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.efficiency_my_application_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((RecyclerView) findCachedView(R.id.rcvMyApplicationList)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvMyApplicationList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvMyApplicationList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rcvMyApplicationList))
                .addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        // This runs for every new view, so coming back after the view was destroyed requests the
        // data again.
        loadApplications();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id; otherwise it searches the current root and caches a hit. It
     * returns null when there is no root view or the id is absent, and misses are not cached, so a
     * later call tries again. Example: in onViewCreated the first lookup of rcvMyApplicationList
     * runs findViewById and the next three read the map.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    this.viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
