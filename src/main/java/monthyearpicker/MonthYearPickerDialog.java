/*
 * Shows a month-and-year picker inside an AlertDialog and leaves the wheels and date limits to a
 * PickerController built over the inflated layout. The constructor sets the given year and month
 * and limits choices to the range from now to eleven years ahead. The selection is kept across
 * instance-state saves. OK and Cancel get click dispatchers, while this dialog's own onClick and
 * onDateChanged do nothing.
 */
package monthyearpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.sus.scm_cosd.R;

import java.util.Calendar;

import app.click2.ClickDispatcher;
import app.click2.DispatchClickListener;
import kotlin.jvm.internal.Intrinsics;
import session.SessionManager;

public final class MonthYearPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, PickerController.DateChangeListener  {

    public final OnDateSetListener dateSetListener;

    public PickerController picker;
    public static final int THEME_DEFAULT = 0;

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    /**
     * monthOfYear is passed straight to PickerController.setDate.
     */
    public MonthYearPickerDialog(Context context, OnDateSetListener dateSetListener, int year, int monthOfYear) {
        super(context, THEME_DEFAULT);

        this.dateSetListener = dateSetListener;

        Context themeContext = getContext();
        Intrinsics.checkNotNullExpressionValue(themeContext, "getContext()");
        String langName= (String)SessionManager.getPreference("com.pelnelio.scm.language_code","EN",null,4);
        LayoutInflater inflater = LayoutInflater.from(themeContext);
        View dialogView = inflater.inflate(R.layout.month_year_picker, null);
        Intrinsics.checkNotNullExpressionValue(dialogView,"inflater.inflate(R.layout.month_year_picker, null)");
        ((Button)dialogView.findViewById(R.id.btnOk)).setOnClickListener(new DispatchClickListener(this,7));
        ((Button)dialogView.findViewById(R.id.btnCancel)).setOnClickListener(new ClickDispatcher(this,6));
        setView(dialogView);

        this.picker = new PickerController( dialogView);

        // The dialog registers itself as the date-change listener, but its onDateChanged ignores
        // the calls.
        this.picker.setDate(year, monthOfYear, this);

        Calendar c = Calendar.getInstance();

        // The minimum is set 100 milliseconds before now so the current moment falls inside the
        // allowed range.
        this.picker.setMinDate(c.getTimeInMillis()-100);

        // The maximum is the same moment eleven years on; for example, a dialog opened in March
        // allows up to March eleven years later.
        c.add(Calendar.YEAR, 11);
        this.picker.setMaxDate(c.getTimeInMillis());
    }

    @Override
    public void onDateChanged(int year, int month) {}

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        Intrinsics.checkNotNullExpressionValue(state,"super.onSaveInstanceState()");
        // The selection is stored under "year" and "month"; onRestoreInstanceState reads the same
        // keys.
        state.putInt("year", this.picker.getSelectedYear());
        state.putInt("month", this.picker.getSelectedMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, so a bundle without these entries would restore year
        // 0 and month 0.
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");

        this.picker.setDate(year, month, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

}
