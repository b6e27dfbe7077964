/*
 * Stores the gender picked in a family row into choice 6 of that row's list in the adapter: "F"
 * for the female button and "M" for the male one. FamilyAdapter maps these letters back to buttons
 * on bind.
 */
package app.renvevio;

import android.widget.RadioGroup;

import com.sus.scm_cosd.R;

public final class GenderRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final FamilyAdapter adapter;
    public final IncomeDetailViewHolder holder;

    public GenderRadioListener(FamilyAdapter adapter, IncomeDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other id, including -1 from clearCheck, leaves the stored letter unchanged.
        if (checkedId != R.id.radioFemale) {
            if (checkedId == R.id.radioMale) {
                this.adapter.items.get(this.holder.getAdapterPosition()).items.get(6).setTitle("M");
            }
        } else {
            this.adapter.items.get(this.holder.getAdapterPosition()).items.get(6).setTitle("F");
        }
    }
}
