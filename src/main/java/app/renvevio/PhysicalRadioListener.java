/*
 * Records a radio choice in the row's model. Checking radioPhysicalNo or radioPhysicalYes sets the
 * title of Choice 8 in that row's FamilyAdapter entry to No or Yes.
 */
package app.renvevio;

import android.widget.RadioGroup;

import com.sus.scm_cosd.R;

public final class PhysicalRadioListener implements RadioGroup.OnCheckedChangeListener {
   public final FamilyAdapter owner;
   public final IncomeDetailViewHolder holder;

   public PhysicalRadioListener(FamilyAdapter owner, IncomeDetailViewHolder holder) {
      this.owner = owner;
      this.holder = holder;
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      switch(checkedId) {
      case R.id.radioPhysicalNo:
         this.owner.items.get(this.holder.getAdapterPosition()).items.get(8).setTitle("No");
         break;
      case R.id.radioPhysicalYes:
         this.owner.items.get(this.holder.getAdapterPosition()).items.get(8).setTitle("Yes");
         break;
      // Any other id leaves the stored title unchanged, including -1 when the group's check is
      // cleared.
      default:
         return;
      }

   }
}
