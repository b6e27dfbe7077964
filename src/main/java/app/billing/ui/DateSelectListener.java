/*
 * Routes a confirmed Material date picker selection to one of four fragments, chosen by the kind
 * passed at construction. In each branch the selected Long is turned into a Date through the
 * millisecond constructor. The date of birth branch writes the formatted date into the field. The
 * payment plan branch stores a start date and refreshes its fields. The due-date and energy-usage
 * branches store the date and then show it in long form in their label.
 */
package app.billing.ui;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.Date;

import app.common.DateUtils;
import app.inputs.ValidatedTextInput;
import usage.EnergyUsageDataFragment;
import checks.Preconditions;

public final class DateSelectListener implements MaterialPickerOnPositiveButtonClickListener {
    /**
     * Sets both the branch to run and the fragment type the target is cast to; 0, 1 and 2 are
     * fixed, and any other value means the energy-usage fragment.
     */
    public final int kind;
    /**
     * This is typed as Object so one listener can hold any of the four fragments; a kind that
     * doesn't match the stored fragment fails when the cast runs.
     */
    public final Object target;

    public DateSelectListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onPositiveButtonClick(Object it) {
        switch (this.kind) {
            case 0: {
                DirectDebitStep1Fragment2 fragment = (DirectDebitStep1Fragment2) this.target;
                // The selection is passed straight to new Date(long), which reads it as
                // milliseconds since the epoch.
                Long secs = (Long) it;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                ValidatedTextInput dobField = fragment.dateOfBirthField;
                // If the date-of-birth field isn't set, the selection is dropped and nothing else
                // changes.
                if (dobField != null) {
                    Preconditions.checkNotNullExpressionValue(secs, "it");
                    long millis = secs;
                    Date date = new Date(millis);
                    // The output text follows the fragment's own format string, so different
                    // screens can show the same date differently.
                    String dateFormat = fragment.dateFormat;
                    dobField.setText(DateUtils.INSTANCE.formatDateWith(date, dateFormat));
                    break;
                }
                break;
            }
            case 1: {
                EnrollPaymentPlanStepOneFragment fragment = (EnrollPaymentPlanStepOneFragment) this.target;
                Long secs = (Long) it;
                EnrollPaymentPlanStepOneFragment companion = EnrollPaymentPlanStepOneFragment.Companion;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                Preconditions.checkNotNullExpressionValue(secs, "it");
                long millis = secs;
                // The date is stored before updateFieldValues runs, so the refresh sees the new
                // value.
                fragment.startDate = new Date(millis);
                fragment.updateFieldValues();
                break;
            }
            case 2: {
                DueDateDialogFragment fragment = (DueDateDialogFragment) this.target;
                Long secs = (Long) it;
                int mode = DueDateDialogFragment.modeDefault;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                Preconditions.checkNotNullExpressionValue(secs, "it");
                long millis = secs;
                Preconditions.checkNotNullParameter("Date String = " + new Date(millis), "msg");
                GlobalAccess globalAccess = GlobalAccess.instance;
                Preconditions.checkNotNull(globalAccess);
                // The date is stored first, so the dialog keeps the selection even when the label
                // view can't be found.
                fragment.otherDate = new Date(millis);
                TextView tvOtherDate = (SCMTextView) fragment.findViewById(R.id.tvOtherDate);
                if (tvOtherDate != null) {
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    Date date = fragment.otherDate;
                    // otherDate was assigned just above, so this check only guards the read back
                    // from the field.
                    Preconditions.checkNotNull(date);
                    tvOtherDate.setText(dateUtils.formatLongDate(date));
                    break;
                }
                break;
            }
            // Any kind other than 0, 1 or 2 lands here.
            default: {
                EnergyUsageDataFragment fragment = (EnergyUsageDataFragment) this.target;
                Long secs = (Long) it;
                int index = EnergyUsageDataFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                Preconditions.checkNotNullExpressionValue(secs, "it");
                long millis = secs;
                Preconditions.checkNotNullParameter("Date String = " + new Date(millis), "msg");
                GlobalAccess globalAccess = GlobalAccess.instance;
                Preconditions.checkNotNull(globalAccess);
                // The chained assignment stores tillDate and keeps the same Date for the label, so
                // the stored value and the shown value match.
                Date date = fragment.tillDate = new Date(millis);
                TextView tvTillDate = fragment.tillDateSubtitle;
                // Without the subtitle view the date is still stored; only the display is skipped.
                if (tvTillDate != null) {
                    tvTillDate.setText(DateUtils.INSTANCE.formatLongDate(date));
                    break;
                }
                break;
            }
        }
    }
}
