/*
 * Dialog callback that stores the second submitted string in the fragment's email field and
 * refreshes its hints; the first string must be non-null, and the third string and the dialog are
 * not used.
 */
package app.efficiency2;

import app.click.SingleTextFieldDialogFragment;
import checks.Preconditions;

public final class ItemTypeSelectionListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {
    public final PaperlessContactFragment fragment;

    public ItemTypeSelectionListener(PaperlessContactFragment paperlessContactFragment) {
        this.fragment = paperlessContactFragment;
    }

    @Override
    public void onTextFieldSubmitted(String str, String str2, String str3, androidx.fragment.app.DialogFragment dialog) {
        Preconditions.checkNotNullParameter(str, "itemType");
        PaperlessContactFragment paperlessContactFragment = this.fragment;
        paperlessContactFragment.email = str2;
        paperlessContactFragment.updateHints();
    }
}
