/*
 * Copies each edit of a row's text into the Choice at index 0 of that row's entry in the owning
 * FamilyAdapter's items.
 */
package app.renvevio;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.Choice;

public final class PersonNameTextWatcher implements TextWatcher {
   public final FamilyAdapter owner;
   public final IncomeDetailViewHolder holder;

   public PersonNameTextWatcher(FamilyAdapter owner, IncomeDetailViewHolder holder) {
      this.owner = owner;
      this.holder = holder;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // The row is found by the holder's current adapter position on every change. A null text is
      // stored as an empty string.
      Choice choice = this.owner.items.get(this.holder.getAdapterPosition()).items.get(0);
      String value;
      if (text == null || (value = text.toString()) == null) {
         value = "";
      }
      choice.setTitle(value);
   }
}
