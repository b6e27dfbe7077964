/*
 * Takes the text submitted from a single-text-field dialog and stores it as the owning
 * PaperlessContactFragment's mobile value, so that screen shows the new number.
 */
package app.efficiency2;

import androidx.fragment.app.DialogFragment;

import app.click.SingleTextFieldDialogFragment;
import checks.Preconditions;

public final class ContactValueListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {
    public final PaperlessContactFragment owner;

    public ContactValueListener(PaperlessContactFragment paperlessContactFragment) {
        this.owner = paperlessContactFragment;
    }

    @Override
    public void onTextFieldSubmitted(String itemType, String value, String itemId, DialogFragment fragment) {
        Preconditions.checkNotNullParameter(itemType, "itemType");
        PaperlessContactFragment paperlessContactFragment = this.owner;
        paperlessContactFragment.mobile = value;
        // updateHints shows a non-empty value through the mask (###) ###-#### in the mobile
        // subtitle; an empty value leaves the mask as the hint instead.
        paperlessContactFragment.updateHints();
    }
}
