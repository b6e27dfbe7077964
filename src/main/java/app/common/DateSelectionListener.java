/*
 * Routes a confirmed Material date-picker selection to one of several screens chosen by kind. The
 * selection arrives as epoch milliseconds in a Long, and target is cast to the type that kind
 * expects. Most branches wrap the value in a Date and store it on the fragment, write it formatted
 * into a text field, or both. Kind 0 instead forwards the adjusted value to another picker
 * listener. A target of the wrong type for its kind fails with a ClassCastException at the cast.
 */
package app.common;

import app.billing.ui.DirectDebitStep1Fragment;
import app.inputs.ValidatedTextInput;
import com.pelnelio.scm.application.GlobalAccess;
import guestuser2.InviteUserFragment;
import android.widget.TextView;
import java.util.Date;
import java.util.TimeZone;
import usage.EnergyUsageDataFragment;

/**
 * A single date-picker callback whose behaviour depends on kind. The kind value decides what
 * target must be: 0 a listener, 1 the e-bill's first step, 2 the invite fragment, 4 the direct
 * debit's first step, and anything else the usage fragment.
 */
public final class DateSelectionListener implements com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener {
    /**
     * Selects the switch branch; 3 and every other unlisted value fall through to the usage-screen
     * branch.
     */
    public final int kind;
    public final Object target;

    public DateSelectionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onPositiveButtonClick(Object obj) {
        switch (kind) {
            case 0: {
                com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener listener = (com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener) target;
                Long selection = (Long) obj;
                if (selection != null) {
                    // Shift the selection by the default time zone's offset
                    TimeZone zone = TimeZone.getDefault();
                    // For example, in a zone one hour ahead of UTC, getOffset returns 3,600,000,
                    // so that many milliseconds are subtracted before forwarding.
                    selection = selection - zone.getOffset(selection.longValue());
                }
                // A null selection skips the shift but is still forwarded when a listener is
                // present.
                if (listener != null) {
                    listener.onPositiveButtonClick(selection);
                }
                break;
            }

            case 1: {
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) target;
                Long selection = (Long) obj;
                ValidatedTextInput dobInput = fragment.dobInput;
                if (dobInput != null) {
                    Date date = new Date(selection);
                    // The text uses the fragment's own dateFormat pattern; when dobInput is null
                    // the selection is dropped.
                    dobInput.setText(DateUtils.INSTANCE.formatDate(date, fragment.dateFormat));
                }
                break;
            }

            case 2: {
                InviteUserFragment fragment = (InviteUserFragment) target;
                Long selection = (Long) obj;
                checks.Preconditions.checkNotNull(GlobalAccess.instance);
                // Only the date is stored here; updateInvitationDateField is then called to show
                // it.
                fragment.invitationDate = new Date(selection);
                fragment.updateInvitationDateField();
                break;
            }

            case 4: {
                app.billing.ui.DirectDebitStep1Fragment2 fragment = (app.billing.ui.DirectDebitStep1Fragment2) target;
                fragment.dateOfBirthField.setText(DateUtils.INSTANCE.formatDate(new Date((Long) obj), fragment.dateFormat));
                break;
            }

            default: {
                EnergyUsageDataFragment fragment = (EnergyUsageDataFragment) target;
                Long selection = (Long) obj;
                checks.Preconditions.checkNotNull(GlobalAccess.instance);
                // fromDate is stored even when the subtitle view is null; only the visible text
                // depends on that view.
                Date date = fragment.fromDate = new Date(selection);
                TextView dateText = fragment.fromDateSubtitle;
                if (dateText != null) {
                    dateText.setText(DateUtils.INSTANCE.formatDate(date, "d MMM yyyy"));
                }
                break;
            }
        }
    }
}
