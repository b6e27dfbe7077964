/*
 * Handles clicks for the billing history filter dialog, with the action code given at construction
 * choosing the result: dismiss the dialog, open the date picker with false, or select the
 * last-two-years option. Selecting the option checks rbLast2Year, unchecks the other three radio
 * buttons, updates the four row layouts, stores 3 in selectedFilter, then calls clearDates and
 * updateRadioColors. Views come from getCachedView and each is null-checked before use.
 */
package app.billing.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sus.scm_cosd.R;

public final class Last2YearsClickListener implements View.OnClickListener {
	public final int action;
	public final BillingHistoryFilterDialog fragment;

	// action 0 closes the dialog, 1 opens the date picker, anything else selects the last two years
	@Override
	public final void onClick(View view) {
	final BillingHistoryFilterDialog dialog = fragment;
	// Set only in the clLast3Year step, where it mirrors whether rbLast2Year is checked.
	boolean checked = false;
	switch (action) {
		case 0: {
			dialog.dismiss();
			return;
		}
		case 1: {
			// LastYearClickListener's action 1 passes true instead.
			dialog.showDatePicker(false);
			return;
		}
		default: {
			RadioButton next;
			RadioButton rbLast2Year = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLast2Year);
			if( rbLast2Year != null) {
				rbLast2Year.setChecked(true);
			}

			RadioButton rbLastOneYear = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLastOneYear);
			if( rbLastOneYear != null) {
				rbLastOneYear.setChecked(false);
			}

			RadioButton rbAll = (AppCompatRadioButton) dialog.getCachedView(R.id.rbAll);
			if( rbAll != null) {
				rbAll.setChecked(false);
			}

			RadioButton rbLast3Year = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLast3Year);
			if( rbLast3Year != null) {
				rbLast3Year.setChecked(false);
			}

			// Row states are read back from rbLast2Year: with it just checked, clLast2Year is
			// selected and the other three rows are deselected.
			ViewGroup clLast2Year = (ConstraintLayout) dialog.getCachedView(R.id.clLast2Year);
			if( clLast2Year != null) {
				next = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLast2Year);
				boolean selected = next != null && next.isChecked();
				clLast2Year.setSelected(selected);
			}

			ViewGroup clAll = (ConstraintLayout) dialog.getCachedView(R.id.clAll);
			if( clAll != null) {
				next = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLast2Year);
				boolean selected = !(next != null && next.isChecked());
				clAll.setSelected(selected);
			}

			ViewGroup clLastOneYear = (ConstraintLayout) dialog.getCachedView(R.id.clLastOneYear);
			if( clLastOneYear != null) {
				next = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLast2Year);
				boolean selected = !(next != null && next.isChecked());
				clLastOneYear.setSelected(selected);
			}

			ViewGroup clLast3Year = (ConstraintLayout) dialog.getCachedView(R.id.clLast3Year);
			if( clLast3Year != null) {
				next = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLast2Year);
				if(next != null && next.isChecked()) {
					checked = true;
				}

				clLast3Year.setSelected(!checked);
			}

			// 3 is this option's filter code, stored before clearDates and updateRadioColors run.
			dialog.selectedFilter = 3;
			dialog.clearDates();
			dialog.updateRadioColors();
			return;
		}
	}
	}

	public Last2YearsClickListener(BillingHistoryFilterDialog billingHistoryFilterDialog, int action) {
		this.action = action;
		this.fragment = billingHistoryFilterDialog;
	}
}
