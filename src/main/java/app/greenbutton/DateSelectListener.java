/*
 * Takes the day picked in a Material date picker, turns its epoch-millisecond selection into a
 * Date and passes it to the fragment's setDate as the start or end date, according to isStartDate.
 */
package app.greenbutton;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;

import checks.Preconditions;

public final class DateSelectListener implements MaterialPickerOnPositiveButtonClickListener {
    public final GreenButtonDownloadFragment fragment;
    public final boolean isStartDate;

    public DateSelectListener(GreenButtonDownloadFragment fragment, boolean isStartDate) {
        this.fragment = fragment;
        this.isStartDate = isStartDate;
    }

    @Override
    public final void onPositiveButtonClick(Object selection) {
        // The selection must be a Long, or this cast throws ClassCastException.
        Long timestamp = (Long) selection;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        Preconditions.checkNotNullExpressionValue(timestamp, "it");
        Date selectedDate = new Date(timestamp.longValue());
        fragment.setDate(selectedDate, isStartDate);
    }
}
