/*
 * Handles taps on a UsageFilterSheet2. Kind 0 opens an ItemSelectionDialogFragment2 listing the
 * meters from the sheet's UsageFilter2, with the sheet's selectedMeter marked, and sends the pick
 * to a MeterDetailSelectListener. Any other kind dismisses the sheet.
 */
package app.filter;

import app.billing.ui.SharedComponentHub;
import app.chooser.ItemSelectionDialogFragment2;
import strings.StringResolver;
import app.ui.BaseActivity;
import app.usage.MeterInfo;
import app.usage.UsageFilter2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MeterDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final UsageFilterSheet2 owner;

    public MeterDetailClickListener(UsageFilterSheet2 sheet, int i) {
        this.kind = i;
        this.owner = sheet;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                UsageFilterSheet2 sheet = this.owner;
                MeterDetailSelectListener selectListener = new MeterDetailSelectListener(sheet);
                ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                builder.setTitle(StringResolver.getLabel(R.string.ML_Choose_Meter));
                builder.buttonTitle = StringResolver.getLabel(R.string.ML_Common_Done);
                // The filter state is read on each tap, so the list reflects what the sheet holds
                // at that moment.
                UsageFilter2 filterState = sheet.getPaymentOption();
                ArrayList list = null;
                List<MeterInfo> meters;
                if (filterState != null) {
                    meters = filterState.meters;
                } else {
                    meters = null;
                }
                // Only an ArrayList is passed on; another List type, null meters or no filter
                // state all give an empty list.
                if (meters instanceof ArrayList) {
                    list = (ArrayList) meters;
                }
                // The dialog opens even when the list is empty, and a null selectedMeter means
                // nothing is preselected.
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
