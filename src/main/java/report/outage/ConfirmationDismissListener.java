/*
 * ConfirmationCallback passes this listener to the success dialog. When its onValidate fires, it
 * sends a back press to the fragment's host activity, or does nothing if the fragment has no
 * activity.
 */
package report.outage;

import androidx.activity.ComponentActivity;

import app.forms.ValidationCallback;

public final class ConfirmationDismissListener implements ValidationCallback {
    public final ReportOutageFragment fragment;

    public ConfirmationDismissListener(ReportOutageFragment reportOutageFragment) {
        this.fragment = reportOutageFragment;
    }

    @Override
    public void onValidate() {
        ComponentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
