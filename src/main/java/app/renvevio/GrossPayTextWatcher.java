/*
 * Copies each edit of a row's text into the Choice at index 5 of that row's ChoiceList in
 * AttributeAdapter.incomeItems.
 */
package app.renvevio;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.Choice;

public final class GrossPayTextWatcher implements TextWatcher {
   public final AttributeAdapter adapter;
   public final FamilyViewHolder holder;

   public GrossPayTextWatcher(AttributeAdapter adapter, FamilyViewHolder holder) {
      this.adapter = adapter;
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
      Choice choice = this.adapter.incomeItems.get(this.holder.getAdapterPosition()).items.get(5);
      String value;
      if (text == null || (value = text.toString()) == null) {
         value = "";
      }
      choice.setTitle(value);
   }
}
