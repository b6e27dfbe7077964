/*
 * Holds the state of a due-date dialog, including the otherDate that DateSelectListener fills in
 * when a date is picked.
 */
package app.billing.ui;

import android.view.View;

import java.util.Date;

import app.ui.StatusBarDialogFragment;

public final class DueDateDialogFragment extends StatusBarDialogFragment {
    public int counter;
    /**
     * This constant is read by DateSelectListener when it handles a due-date selection.
     */
    public static final int modeDefault = 0;
    public Date otherDate;

    public final void refreshContent() {
        throw null;
    }

    public View findViewById(int id) {
        throw null;
    }
}
