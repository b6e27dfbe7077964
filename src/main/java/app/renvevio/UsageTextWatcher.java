/*
 * Copies a row's edited text into the title of the first Choice of that row's income item as the
 * user types; only onTextChanged acts.
 */
package app.renvevio;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.Choice;

public final class UsageTextWatcher implements TextWatcher
{
    public final AttributeAdapter adapter;

    public final FamilyViewHolder holder;
    public UsageTextWatcher(AttributeAdapter adapter, FamilyViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String text;
        // Needs a bound holder position and at least one choice in that item, else get throws;
        // null text is stored as an empty title.
        final Choice choice = adapter.incomeItems.get((holder.getAdapterPosition()))
                .items.get(0);
        if(s != null)
            text = s.toString();
        else
            text = "";
        choice.setTitle(text);

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
