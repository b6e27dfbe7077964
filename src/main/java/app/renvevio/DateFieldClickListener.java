/*
 * Opens the shared date picker when a family row's date-of-birth field is clicked. The picker
 * starts at the current date and hands the chosen date to a DateSelectionListener bound to the
 * same row and adapter.
 */
package app.renvevio;

import android.view.View;

import app.common.DateUtils;

import java.util.Calendar;

public final class DateFieldClickListener implements View.OnClickListener {
    public final FamilyAdapter adapter;
    public final IncomeDetailViewHolder holder;

    public DateFieldClickListener(FamilyAdapter adapter, IncomeDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        DateUtils.showDatePicker$default(DateUtils.INSTANCE, this.adapter.fragmentManager, new DateSelectionListener(this.holder, this.adapter), null, null, Calendar.getInstance().getTime(), null, null, 108);
    }
}
