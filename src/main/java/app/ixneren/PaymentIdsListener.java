/*
 * Receives the items chosen in a filter dialog, stores them on the owning fragment, joins their
 * titles into a comma-separated vehicle id string and passes that string to the fragment's view
 * model. The fragment's viewModel must be set before results arrive, otherwise the call fails.
 */
package app.ixneren;

import java.util.ArrayList;

import app.ev.filterdialog.ResultListener;
import app.ev.filterdialog.SearchItem;
import app.quatazo.ElectricVehicleViewModel;
import checks.Preconditions;
import kotlin.text.StringsKt;
import text.StringUtils;

public final class PaymentIdsListener implements ResultListener {
    public final ElectricVehicleFragment owner;

    public PaymentIdsListener(ElectricVehicleFragment electricVehicleFragment) {
        this.owner = electricVehicleFragment;
    }

    @Override
    public void onItemsLoaded(ArrayList<SearchItem> item) {
        Preconditions.checkParameterNotNull(item, "item");
        this.owner.filteredItems.clear();
        ElectricVehicleFragment fragment = this.owner;
        fragment.filteredItems = item;

        for (SearchItem searchItem : item) {
            // Titles are appended to whatever lastVehicleId already holds. With an empty starting
            // value, titles A and B give "A,B,", which the trim below turns into "A,B".
            fragment.lastVehicleId = fragment.lastVehicleId + (searchItem.getTitle() + ",");
        }

        // Drop the trailing separator.
        if (this.owner.lastVehicleId.length() > 1 && StringUtils.endsWith(this.owner.lastVehicleId, ",", false, 2)) {
            ElectricVehicleFragment target = this.owner;
            target.lastVehicleId = StringsKt.dropLast(target.lastVehicleId, 1);
        }

        this.owner.dismissKeyboard();
        ElectricVehicleViewModel viewModel = this.owner.viewModel;
        if (viewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        } else {
            viewModel.addOrUpdateVehicle("1", this.owner.lastVehicleId);
        }
    }
}
