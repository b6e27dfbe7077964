/*
 * Keeps one choice in sync with an edited text field: on every text change, the current text
 * becomes the title of choice 2 of the income item shown by the holder.
 */
package app.renvevio;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.Choice;

public final class ItemTextWatcher2 implements TextWatcher {
    public final AttributeAdapter adapter;
    public final FamilyViewHolder holder;


    public ItemTextWatcher2(AttributeAdapter attributeAdapter, FamilyViewHolder familyViewHolder) {
        this.adapter = attributeAdapter;
        this.holder = familyViewHolder;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // The row is found on each change rather than fixed at construction. The watcher therefore
        // writes to whichever row the holder currently shows.
        Choice choice = this.adapter.incomeItems.get((this.holder.getAdapterPosition())).items.get(2);
        // A null sequence leaves this empty, so the title is never set to null.
        String str = "";
        if (cs != null) {
            String obj = cs.toString();
            str = obj == null ? "" : obj;
        }

        choice.setTitle(str);
    }

    public void afterTextChanged(Editable editable) {
    }
}
