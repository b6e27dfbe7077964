/*
 * Keeps one choice in sync with an edited text field: on every text change, the current text
 * becomes the title of choice 3 of the income item shown by the holder.
 */
package app.renvevio;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.Choice;

public final class ItemTextWatcher3 implements TextWatcher {
    public final AttributeAdapter adapter;
    public final FamilyViewHolder holder;
    public ItemTextWatcher3(AttributeAdapter attributeAdapter, FamilyViewHolder familyViewHolder) {
        this.adapter = attributeAdapter;
        this.holder = familyViewHolder;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // The row is found on each change rather than fixed at construction. The watcher therefore
        // follows the holder as it is rebound to other rows.
        Choice retVal = this.adapter.incomeItems.get(holder.getAdapterPosition()).items.get(3);
        // This stays empty when the sequence is null, so the title is never null.
        String str = "";

        if (cs != null) {
            String input = cs.toString();
            if (input != null) {
                str = input;
            }
        }

        retVal.setTitle(str);
    }

    public void afterTextChanged(Editable editable) {
    }
}
