/*
 * One lifecycle Observer class serves two kinds of OutageFragment update, chosen by $r8$classId.
 * Id 0 takes an OutageList, stores it in the fragment's outageState and asks the view model to
 * load outages. Any other id takes the loaded list, closes the loader, refills the shared outage
 * items and redraws the map markers.
 */
package outage.list;

import androidx.lifecycle.Observer;

import app.outage.OutageViewModel;

import checks.Preconditions;

import outage.OutageList;

import java.util.ArrayList;

public final class ChangeObserver implements Observer {
    public final int $r8$classId;
    public final OutageFragment f$0;

    public ChangeObserver(OutageFragment outageFragment, int classId) {
        this.$r8$classId = classId;
        this.f$0 = outageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int classId = this.$r8$classId;
        if (classId == 0) {
            OutageFragment fragment = this.f$0;
            OutageList outageList = (OutageList) obj;
            Preconditions.checkParameter(fragment, "this$0");
            fragment.outageState.outageList = outageList;
            OutageViewModel viewModel = fragment.outageViewModel;
            if (viewModel == null) {
                // The view model must be set before this observer fires; otherwise
                // throwUninitialized reports it and no load starts.
                Preconditions.throwUninitialized("outageViewModel");
                throw null;
            }
            viewModel.loadOutages();
        } else {
            OutageFragment fragment = this.f$0;
            ArrayList list = (ArrayList) obj;
            Preconditions.checkParameter(fragment, "this$0");
            fragment.dismissLoader();
            // outageItems is static, so every OutageFragment sees the new contents; clear followed
            // by addAll replaces the items rather than appending to them.
            OutageFragment.outageItems.clear();
            OutageFragment.outageItems.addAll(list);
            OutageMapFragment mapFragment = fragment.mapFragment;
            if (mapFragment != null) {
                mapFragment.showMarkers(fragment.outageMarkers);
            }
        }
    }
}
