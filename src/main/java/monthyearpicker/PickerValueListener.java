/*
 * Handles a value change on either wheel of a PickerController. It recomputes the date starting
 * from the controller's current date, applies it with updateDate, refreshes the pickers, and then
 * notifies the change listener. Month changes use calendar arithmetic, so wrapping past December
 * or January carries into the year. Year changes set the year field directly.
 */
package monthyearpicker;

import android.widget.NumberPicker;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final PickerController controller;
    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        PickerController owner = this.controller;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Calendar tempDate = owner.tempDate;
        Intrinsics.checkNotNull(tempDate);
        Calendar currentDate = owner.currentDate;
        Intrinsics.checkNotNull(currentDate);
        // tempDate is reset to the committed date first, so each change applies to that date
        // rather than to a previous scratch value.
        tempDate.setTimeInMillis(currentDate.getTimeInMillis());
        if (picker == owner.monthPicker) {
            boolean wrappedToJanuary = true;
            // A wheel wrap from 11 to 0 counts as one month forward, so December moves to January
            // of the next year (field 2 is Calendar.MONTH).
            if (oldValue != 11 || newValue != 0) {
                wrappedToJanuary = false;
            }
            if (wrappedToJanuary) {
                Calendar forwardDate = owner.tempDate;
                Intrinsics.checkNotNull(forwardDate);
                forwardDate.add(2, 1);
            } else {
                // A wrap from 0 to 11 counts as one month back, into December of the previous
                // year.
                boolean wrappedToDecember = oldValue == 0 && newValue == 11;
                if (wrappedToDecember) {
                    Calendar backwardDate = owner.tempDate;
                    Intrinsics.checkNotNull(backwardDate);
                    backwardDate.add(2, -1);
                } else {
                    Calendar shiftedDate = owner.tempDate;
                    Intrinsics.checkNotNull(shiftedDate);
                    // Any other change shifts by the difference; for example, 3 to 5 adds two
                    // months.
                    shiftedDate.add(2, newValue - oldValue);
                }
            }
        } else if (picker == owner.yearPicker) {
            Calendar yearDate = owner.tempDate;
            Intrinsics.checkNotNull(yearDate);
            // Field 1 is Calendar.YEAR, and it is set to the wheel's new value.
            yearDate.set(1, newValue);
        } else {
            // The listener accepts only the controller's own month and year pickers.
            throw new IllegalArgumentException();
        }
        Calendar updatedDate = owner.tempDate;
        Intrinsics.checkNotNull(updatedDate);
        int year = updatedDate.get(1);
        Calendar updatedMonthDate = owner.tempDate;
        Intrinsics.checkNotNull(updatedMonthDate);
        // The new year and month are committed through updateDate before the pickers are
        // refreshed, so the wheels show the committed date.
        owner.updateDate(year, updatedMonthDate.get(2));
        owner.updatePickers();
        PickerController.OnChangeListener onChangeListener = owner.onChangeListener;
        if (onChangeListener != null) {
            // The listener receives the controller's year and month as read after the update.
            onChangeListener.onDateChanged(owner.getYear(), owner.getMonth());
        }
    }


    public PickerValueListener( PickerController controller) {
        this.controller = controller;
    }
}
