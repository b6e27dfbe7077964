/*
 * Receives the date confirmed in a Material date picker and stores it as the dialog's start or end
 * date, as isStart dictates. Picking a date switches the dialog to a custom range: all four preset
 * radio buttons are unchecked, their rows deselected, selectedFilter set to 5 and the colours
 * refreshed before the chosen date is stored and shown through setDateText. The stored dates are
 * what the start, end and range validators check when LastYearClickListener submits.
 */
package app.billing.filter;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.sus.scm_cosd.R;

import java.util.Date;

public final class DatePickedListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
	public final BillingHistoryFilterDialog fragment;
	/**
	 * True stores the selection in startDate, false in endDate; setDateText receives the same
	 * flag.
	 */
	public final boolean isStart;

	@Override
	public final void onPositiveButtonClick(Long o) {
		BillingHistoryFilterDialog dialog = this.fragment;
		boolean start = this.isStart;
		Long selection = o;
		RadioButton rbAll = (AppCompatRadioButton) dialog.getCachedView(R.id.rbAll);
		if (rbAll != null) {
			rbAll.setChecked(false);
		}
		RadioButton rbLastOneYear = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLastOneYear);
		if (rbLastOneYear != null) {
			rbLastOneYear.setChecked(false);
		}
		RadioButton rbLast2Year = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLast2Year);
		if (rbLast2Year != null) {
			rbLast2Year.setChecked(false);
		}
		RadioButton rbLast3Year = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLast3Year);
		if (rbLast3Year != null) {
			rbLast3Year.setChecked(false);
		}
		ViewGroup clAll = (ConstraintLayout) dialog.getCachedView(R.id.clAll);
		if (clAll != null) {
			clAll.setSelected(false);
		}
		ViewGroup clLastOneYear = (ConstraintLayout) dialog.getCachedView(R.id.clLastOneYear);
		if (clLastOneYear != null) {
			clLastOneYear.setSelected(false);
		}
		ViewGroup clLast2Year = (ConstraintLayout) dialog.getCachedView(R.id.clLast2Year);
		if (clLast2Year != null) {
			clLast2Year.setSelected(false);
		}
		ViewGroup clLast3Year = (ConstraintLayout) dialog.getCachedView(R.id.clLast3Year);
		if (clLast3Year != null) {
			clLast3Year.setSelected(false);
		}
		// 5 marks a custom date range
		dialog.selectedFilter = 5;
		dialog.updateRadioColors();
		if (start) {
			// Unboxing the Long gives the milliseconds since the epoch that Date expects; a null
			// selection would throw NullPointerException here.
			long longValue = selection;
			dialog.setDateText(start, dialog.startDate = new Date(longValue));
		} else {
			long longValue = selection;
			dialog.setDateText(start, dialog.endDate = new Date(longValue));
		}
	}

	public DatePickedListener(BillingHistoryFilterDialog billingHistoryFilterDialog, boolean z) {
		this.fragment = billingHistoryFilterDialog;
		this.isStart = z;
	}
}
