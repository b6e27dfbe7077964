/*
 * Handles taps on a UsageCompareSheet. Kind 0 opens an ItemSelectionDialogFragment2 listing the
 * meters from the sheet's FilterState, with the sheet's selectedMeter preselected, and hands the
 * pick to a MeterSelectListener. Any other kind dismisses the sheet.
 */
package app.filter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.chooser.ItemSelectionDialogFragment2;
import strings.StringResolver;
import app.billing.ui.SharedComponentHub;
import app.ui.BaseActivity;
import app.usage.FilterState;
import app.usage.MeterInfo;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MeterClickListener implements View.OnClickListener {
    public final int kind;
    public final UsageCompareSheet owner;

    public MeterClickListener(UsageCompareSheet sheet, int i) {
        this.kind = i;
        this.owner = sheet;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                UsageCompareSheet sheet = this.owner;
                MeterSelectListener selectListener = new MeterSelectListener(sheet);
                ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                builder.setTitle(StringResolver.getLabel(R.string.ML_Choose_Meter));
                builder.buttonTitle = StringResolver.getLabel(R.string.ML_Common_Done);
                // Filter data is read on each tap, so the list reflects whatever the sheet holds
                // at that moment.
                FilterState filterData = sheet.getFilterData();
                ArrayList list = null;
                List<MeterInfo> items;
                if (filterData != null) {
                    items = filterData.items;
                } else {
                    items = null;
                }
                // Only an ArrayList is passed on; with any other List type, or no filter data, the
                // dialog gets an empty list.
                if (items instanceof ArrayList) {
                    list = (ArrayList) items;
                }
                // Unlike the campaign chooser, the dialog opens even when there are no meters to
                // show.
                builder.setItems(list == null ? new ArrayList<>() : list, selectListener, sheet.selectedMeter, new SharedComponentHub());
                Context context = sheet.getContext();
                // The sheet must be attached and its context must be a BaseActivity, or this check
                // or the cast below throws.
                Objects.requireNonNull(context);
                FragmentManager supportFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
                builder.show(supportFragmentManager);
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
