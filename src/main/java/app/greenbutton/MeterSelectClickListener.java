/*
 * Handles two clicks on the green button screen. Action 0 opens a chooser dialog listing the
 * fragment's meters with the current one preselected, and any other value opens the end date
 * picker. The chosen meter comes back through MeterSelectedListener, which stores it on the
 * fragment.
 */
package app.greenbutton;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Collection;

import app.chooser.ItemSelectionDialogFragment2;
import app.usage.MeterInfo;
import checks.Preconditions;
import strings.StringResolver;

public final class MeterSelectClickListener implements View.OnClickListener {

    // 0 opens the meter chooser, any other value opens the end date picker
    public final int action;
    public final GreenButtonDownloadFragment fragment;

    public MeterSelectClickListener(GreenButtonDownloadFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // Prepare items for selection dialog
                ArrayList<MeterInfo> itemsList = fragment.meters;
                final Collection collection = itemsList;
                // A null or empty meter list makes the click do nothing, so an empty chooser is
                // never shown.
                final boolean isEmpty = (collection == null || collection.isEmpty());
                if (isEmpty) {
                    return;
                }

                MeterSelectedListener listener = new MeterSelectedListener(fragment);

                ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                builder.setTitle(StringResolver.resolve(R.string.ML_Common_SelectMeter));
                builder.buttonTitle = StringResolver.resolve(R.string.ML_Common_Done);

                // The dialog takes an ArrayList; anything else is passed on as an empty list
                ArrayList items = itemsList instanceof ArrayList ? (ArrayList) itemsList : new ArrayList<>();

                // Passing selectedMeter marks the current choice in the list; it is null until a
                // meter has been picked.
                builder.setItems(items, listener, fragment.selectedMeter, null);

                // The dialog is shown on the fragment's child fragment manager, so it is nested in
                // this fragment rather than in the activity.
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                Preconditions.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");

                builder.show(fragmentManager);
                return;
            }
            default: {
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // false asks for the end date, while NavClickListener passes true for the start
                // date.
                fragment.showDatePicker(false);
                return;
            }
        }
    }
}
