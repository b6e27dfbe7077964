/*
 * Receives the date confirmed in the picker as a millisecond value. It stores that date, formatted
 * with the app's date format, in the row's date-of-birth field and in choice 5 of that row in the
 * adapter's list, which onBindViewHolder reads back into the field.
 */
package app.renvevio;

import checks.Preconditions;
import app.common.CommonHelper;
import app.common.DateUtils;
import app.inputs.ValidatedTextInput;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final IncomeDetailViewHolder holder;
    public final FamilyAdapter adapter;

    public DateSelectionListener(IncomeDetailViewHolder holder, FamilyAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onPositiveButtonClick(Long obj) {
        IncomeDetailViewHolder holder = this.holder;
        FamilyAdapter adapter = this.adapter;
        Long selection = obj;
        Preconditions.checkNotNullParameter(holder, "$holder");
        Preconditions.checkNotNullParameter(adapter, "this$0");
        ValidatedTextInput dobField = holder.dobField;
        DateUtils dateUtils = DateUtils.INSTANCE;
        Preconditions.checkNotNullExpressionValue(selection, "it");
        CommonHelper.Helper helper = CommonHelper.helper;
        // Both targets get a string made from the same date and the same pattern, so the field and
        // the stored choice always match.
        dobField.setText(dateUtils.formatDate(new Date(selection.longValue()), helper.getDateFormat()));
        // The row is found from the holder's adapter position at the moment of confirmation, not
        // the position it had when the picker was opened.
        adapter.items.get(holder.getAdapterPosition()).items.get(5).setTitle(dateUtils.formatDate(new Date(selection.longValue()), helper.getDateFormat()));
    }
}
