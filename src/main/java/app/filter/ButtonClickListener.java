/*
 * Handles taps on the two buttons of a UsageFilterSheet; the kind given at construction picks the
 * action. Kind 0 writes the picked date and campaign into the sheet's filter data and passes that
 * data to the sheet's listener, and any other kind dismisses the sheet.
 */
package app.filter;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.usage.UsageFilter;

import java.util.Objects;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final UsageFilterSheet owner;

    public ButtonClickListener(UsageFilterSheet sheet, int i) {
        this.kind = i;
        this.owner = sheet;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                UsageFilterSheet sheet = this.owner;
                UsageFilter filterData = sheet.filterData;
                UsageFilter.FilterSelection selection;
                if (filterData != null) {
                    selection = filterData.getFilterSelection();
                } else {
                    selection = null;
                }
                // Throws NullPointerException when the sheet has no filter data, so filterData
                // must be set before the apply button is tapped.
                Objects.requireNonNull(selection);
                selection.date = sheet.selectedDate;
                filterData = sheet.filterData;
                if (filterData != null) {
                    // The campaign goes into the same object whose selection just got the date, so
                    // the listener receives both choices together.
                    filterData.selectedItem = sheet.selectedCampaign;
                }
                // With no listener the choices stay stored but nobody is told, and this branch
                // never dismisses the sheet.
                UsageFilterSheet.FilterListener listener = sheet.getListener();
                if (listener != null) {
                    Objects.requireNonNull(filterData);
                    listener.onFilterSelected(filterData);
                }
                return;
            }
            default: {
                DialogFragment dialog = this.owner;
                dialog.dismiss();
                return;
            }
        }
    }
}
