/*
 * Writes the citizenship answer of one family row back into the adapter's data when a radio button
 * in that row is checked. Choice 7 of the row's list gets "Yes" or "No", and FamilyAdapter reads
 * that value back to re-check the group when the row is bound again.
 */
package app.renvevio;

import android.widget.RadioGroup;

import com.sus.scm_cosd.R;

public final class CitizenRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final FamilyAdapter adapter;
    public final IncomeDetailViewHolder holder;

    public CitizenRadioListener(FamilyAdapter adapter, IncomeDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other id leaves the stored answer unchanged, including the -1 that RadioGroup
        // reports after clearCheck.
        if (checkedId != R.id.radioUsNo) {
            if (checkedId == R.id.radioUsYes) {
                this.adapter.items.get(this.holder.getAdapterPosition()).items.get(7).setTitle("Yes");
            }
        } else {
            this.adapter.items.get(this.holder.getAdapterPosition()).items.get(7).setTitle("No");
        }
    }
}
