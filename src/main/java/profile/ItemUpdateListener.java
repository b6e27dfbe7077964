/*
 * Receives the value typed into a single-field edit dialog and routes it by the row's maxLength.
 * Row 0 goes to the username availability check, and rows 5 and 6 go to the primary email update.
 * Every other row closes the dialog, stores the value as the row subtitle and redraws the whole
 * list.
 */
package profile;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.click.SingleTextFieldDialogFragment;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import profile2.FormField;

public final class ItemUpdateListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {

    public final MyProfileFragment fragment;
    public final FormField item;

    public ItemUpdateListener(MyProfileFragment fragment, FormField item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onTextFieldSubmitted(String itemType, String value, String extra, DialogFragment dialog) {
        Preconditions.checkNotNullParameter(itemType, "itemType");
        // The dialog is stored on the fragment before branching, because the username and email
        // paths do not dismiss it here and leave it to the fragment.
        fragment.helperFragment = dialog;
        int col = item.maxLength;
        if (col == 0) {
            fragment.checkUsernameAvailable(value, extra);
        } else if (col == 5 || col == 6) {
            // The row number is passed along, so the fragment can tell row 5 from row 6.
            fragment.updatePrimaryEmail(value, extra, col);
        } else {
            dialog.dismiss();
            FormField it = item;
            it.subTitle = value;
            // notifyDataSetChanged redraws every row, not just the edited one; a missing adapter
            // skips the redraw, but the subtitle is still stored.
            RecyclerView.Adapter adapter = ((RecyclerView) fragment._$_findCachedViewById(R.id.rcvMyAccount)).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
