/*
 * Radio listener that, on every check, sets the visibility of the month picker and the calendar,
 * finding both through the sheet's findCachedView.
 */
package app.listeners;

import android.view.View;

import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.sus.scm_cosd.R;

import app.filter.UsageFilterSheet2;
import app.usage.UsageFilter2;

/**
 * Duration picked on the usage filter sheet (kind 4): the monthly duration shows the month picker
 * in place of the calendar, every other duration shows the calendar.
 */
public final class FlexRadioCheckListener implements FlexBoxRadioGroup.OnRadioCheckedChangeListener {
    public final UsageFilterSheet2 owner;
    public final UsageFilter2 option;
    public final int kind;

    public FlexRadioCheckListener(UsageFilterSheet2 sheet, UsageFilter2 option, int kind) {
        this.owner = sheet;
        this.option = option;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged2(FlexBoxRadioGroup radioGroup, int checkedId) {
        boolean monthly = checkedId == R.id.rbMonth;
        View monthPicker = owner.findCachedView(R.id.monthPicker);
        View calendarView = owner.findCachedView(R.id.calendarView);
        // Each view is set only when the sheet finds it. The two always get opposite states, so
        // when both are present exactly one shows. GONE also frees the hidden view's layout space.
        if (monthPicker != null) {
            monthPicker.setVisibility(monthly ? View.VISIBLE : View.GONE);
        }
        if (calendarView != null) {
            calendarView.setVisibility(monthly ? View.GONE : View.VISIBLE);
        }
    }
}
