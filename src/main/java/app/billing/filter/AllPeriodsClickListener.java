/*
 * Handles clicks for the billing history filter dialog, with the action code given at construction
 * choosing what a click does: dismiss the dialog, select the all-periods option, or select the
 * last-three-years option. Selecting an option checks its radio button, unchecks the other three,
 * marks the matching row layouts, stores a filter code in the dialog's selectedFilter, then calls
 * clearDates and updateRadioColors. Every view comes from the dialog's getCachedView and is
 * null-checked, so a view that isn't found is skipped instead of failing.
 */
package app.billing.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sus.scm_cosd.R;

public final class AllPeriodsClickListener implements View.OnClickListener {
	/**
	 * Branch selector for onClick: 0 and 1 are special cases, and any other value, negatives
	 * included, falls to the default branch.
	 */
	public final int action;
	/**
	 * Dialog whose views and filter state each click changes; the other listeners in this package
	 * change the same fields.
	 */
	public final BillingHistoryFilterDialog fragment;

	// action 0 closes the dialog, 1 selects all periods, anything else selects the last three years
	@Override
	public final void onClick(View view) {
	final BillingHistoryFilterDialog v0 = fragment;
	// Only written in the clLastOneYear step, where it records whether rbLast3Year is checked.
	boolean checked = false;
	switch (action) {
		case 0: {
			v0.dismiss();
			return;
		}
		case 1: {
			RadioButton radioButton = (AppCompatRadioButton) v0.getCachedView(R.id.rbAll);
			if( radioButton != null) {
				radioButton.setChecked(true);
			}

			radioButton = (AppCompatRadioButton) v0.getCachedView(R.id.rbLastOneYear);
			if( radioButton != null) {
				radioButton.setChecked(false);
			}

			radioButton = (AppCompatRadioButton) v0.getCachedView(R.id.rbLast2Year);
			if( radioButton != null) {
				radioButton.setChecked(false);
			}

			radioButton = (AppCompatRadioButton) v0.getCachedView(R.id.rbLast3Year);
			if( radioButton != null) {
				radioButton.setChecked(false);
			}

			ViewGroup clAll = (ConstraintLayout) v0.getCachedView(R.id.clAll);
			if( clAll != null) {
				clAll.setSelected(true);
			}

			ViewGroup clLastOneYear = (ConstraintLayout) v0.getCachedView(R.id.clLastOneYear);
			if( clLastOneYear != null) {
				clLastOneYear.setSelected(false);
			}

			ViewGroup clLast2Year = (ConstraintLayout) v0.getCachedView(R.id.clLast2Year);
			if( clLast2Year != null) {
				clLast2Year.setSelected(false);
			}

			ViewGroup clLast3Year = (ConstraintLayout) v0.getCachedView(R.id.clLast3Year);
			if( clLast3Year != null) {
				clLast3Year.setSelected(false);
			}

			// Code 1 means all periods; the sibling listeners use 2 for last year, 3 for two years
			// and 4 for three years, and DatePickedListener uses 5 for a custom range.
			v0.selectedFilter = 1;
			v0.clearDates();
			v0.updateRadioColors();
			return;
		}
		default: {
			RadioButton rbLast3Year;
			RadioButton radioButton = (AppCompatRadioButton) v0.getCachedView(R.id.rbLast3Year);
			if( radioButton != null) {
				radioButton.setChecked(true);
			}

			radioButton = (AppCompatRadioButton) v0.getCachedView(R.id.rbLastOneYear);
			if( radioButton != null) {
				radioButton.setChecked(false);
			}

			radioButton = (AppCompatRadioButton) v0.getCachedView(R.id.rbLast2Year);
			if( radioButton != null) {
				radioButton.setChecked(false);
			}

			radioButton = (AppCompatRadioButton) v0.getCachedView(R.id.rbAll);
			if( radioButton != null) {
				radioButton.setChecked(false);
			}

			// Row selection here is read back from rbLast3Year instead of being set directly:
			// since that button was just checked, clLast3Year becomes selected and the other three
			// rows deselected.
			ViewGroup clLast3Year = (ConstraintLayout) v0.getCachedView(R.id.clLast3Year);
			if( clLast3Year != null) {
				rbLast3Year = (AppCompatRadioButton) v0.getCachedView(R.id.rbLast3Year);
				clLast3Year.setSelected(rbLast3Year != null && rbLast3Year.isChecked());
			}

			ViewGroup clAll = (ConstraintLayout) v0.getCachedView(R.id.clAll);
			if( clAll != null) {
				rbLast3Year = (AppCompatRadioButton) v0.getCachedView(R.id.rbLast3Year);
				clAll.setSelected(!(rbLast3Year != null && rbLast3Year.isChecked()));
			}

			ViewGroup clLast2Year = (ConstraintLayout) v0.getCachedView(R.id.clLast2Year);
			if( clLast2Year != null) {
				rbLast3Year = (AppCompatRadioButton) v0.getCachedView(R.id.rbLast3Year);
				clLast2Year.setSelected(!(rbLast3Year != null && rbLast3Year.isChecked()));
			}

			ViewGroup clLastOneYear = (ConstraintLayout) v0.getCachedView(R.id.clLastOneYear);
			if( clLastOneYear != null) {
				rbLast3Year = (AppCompatRadioButton) v0.getCachedView(R.id.rbLast3Year);
				if(rbLast3Year != null && rbLast3Year.isChecked()) {
					checked = true;
				}

				clLastOneYear.setSelected(!checked);
			}

			v0.selectedFilter = 4;
			v0.clearDates();
			v0.updateRadioColors();
			return;
		}
	}
	}

	public AllPeriodsClickListener(BillingHistoryFilterDialog billingHistoryFilterDialog, int action) {
		this.action = action;
		this.fragment = billingHistoryFilterDialog;
	}
}
