/*
 * On click, fills the row's frequency field with the weekly label, then checks that the row's item
 * has a non-null second choice.
 */
package app.renvevio;

import android.view.View;

import com.sus.scm_cosd.R;

import java.util.Objects;

import strings.StringResolver;

public final class WeeklyClickListener implements View.OnClickListener
{


    public final FamilyViewHolder holder;
    public final AttributeAdapter adapter;

    public WeeklyClickListener(FamilyViewHolder holder, AttributeAdapter adapter)
    {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // The text is set before the check, so it stays even if requireNonNull throws.
        holder.frequencyField.inputLayout
                .setText(StringResolver.getString(R.string.ML_Weekly));
        // Requires the row's second choice to be present.
        Objects.requireNonNull(adapter.incomeItems.get((holder.getAdapterPosition()))
                .items.get(1));
    }
}
