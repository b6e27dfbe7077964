/*
 * Handles clicks for the billing history filter dialog, with the action code given at construction
 * choosing the result: submit the filter, open the date picker with true, or select the last-year
 * option. Submitting applies a preset at once, but a custom range (selectedFilter 5) first goes
 * through a PasswordValidator built over the start and end date fields, whose SubmitResultListener
 * calls applyFilter on success. Selecting last year checks rbLastOneYear, unchecks the other
 * three, selects only its row, stores 2 in selectedFilter, then calls clearDates and
 * updateRadioColors.
 */
package app.billing.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;

import com.sus.scm_cosd.R;

public final class LastYearClickListener implements View.OnClickListener {
	public final int action;
	public final BillingHistoryFilterDialog fragment;

	// action 0 submits the filter, 1 opens the date picker, anything else selects the last year
	@Override
	public final void onClick(View view) {
	final BillingHistoryFilterDialog v1 = fragment;
	switch (action) {
		case 0: {
			// a custom date range has to pass validation before it is applied
			if (v1.selectedFilter == 5) {
				FragmentActivity activity = v1.getActivity();
				// getActivity returns null when the fragment is not attached to an activity; the
				// submit is then dropped without applying anything.
				if (activity != null) {
					PasswordValidator builder = new PasswordValidator(activity, null);
					builder.listener = new SubmitResultListener(v1);
					// Start-date validation comes first, end-date second; each helper is taken
					// from the dialog's matching date input field.
					ValidationBuilder[] validators = new ValidationBuilder[2];
					ValidatedTextInput startInput = v1.getStartDateField();
					validators[0] = startInput.validationHelper;
					ValidatedTextInput endInput = v1.getEndDateField();
					validators[1] = endInput.validationHelper;
					builder.validateWith(validators);
				}
			} else {
				// Any other filter code is applied without validation.
				v1.applyFilter();
			}
			return;
		}
		case 1: {
			v1.showDatePicker(true);
			return;
		}
		default: {
			RadioButton rbLastOneYear = (AppCompatRadioButton) v1.getCachedView(R.id.rbLastOneYear);
			if( rbLastOneYear != null) {
				rbLastOneYear.setChecked(true);
			}

			RadioButton rbAll = (AppCompatRadioButton) v1.getCachedView(R.id.rbAll);
			if( rbAll != null) {
				rbAll.setChecked(false);
			}

			RadioButton rbLast2Year = (AppCompatRadioButton) v1.getCachedView(R.id.rbLast2Year);
			if( rbLast2Year != null) {
				rbLast2Year.setChecked(false);
			}

			RadioButton rbLast3Year = (AppCompatRadioButton) v1.getCachedView(R.id.rbLast3Year);
			if( rbLast3Year != null) {
				rbLast3Year.setChecked(false);
			}

			ViewGroup clLastOneYear = (ConstraintLayout) v1.getCachedView(R.id.clLastOneYear);
			if( clLastOneYear != null) {
				clLastOneYear.setSelected(true);
			}

			ViewGroup clAll = (ConstraintLayout) v1.getCachedView(R.id.clAll);
			if( clAll != null) {
				clAll.setSelected(false);
			}

			ViewGroup clLast2Year = (ConstraintLayout) v1.getCachedView(R.id.clLast2Year);
			if( clLast2Year != null) {
				clLast2Year.setSelected(false);
			}

			ViewGroup clLast3Year = (ConstraintLayout) v1.getCachedView(R.id.clLast3Year);
			if( clLast3Year != null) {
				clLast3Year.setSelected(false);
			}

			// 2 is this option's filter code.
			v1.selectedFilter = 2;
			v1.clearDates();
			v1.updateRadioColors();
			return;
		}
	}
	}

	public LastYearClickListener(BillingHistoryFilterDialog billingHistoryFilterDialog, int action) {
		this.action = action;
		this.fragment = billingHistoryFilterDialog;
	}
}
