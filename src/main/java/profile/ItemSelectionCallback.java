/*
 * Stores the option the user picks in the chooser as the dialog's selectedQuestion, replacing any
 * earlier choice; the submit path later reads its id and text from there.
 */
package profile;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import checks.Preconditions;

public final class ItemSelectionCallback implements ItemSelectListener {

    public final SecurityQuestionDialog fragment;

    public ItemSelectionCallback(SecurityQuestionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Preconditions.checkNotNullParameter(item, "item");
        fragment.selectedQuestion = item;
    }
}
