/*
 * Handles two clicks on the green button screen. Action 0 closes the screen through the host
 * activity's back handling, and any other value opens the start date picker.
 */
package app.greenbutton;

import android.view.View;

import androidx.activity.ComponentActivity;

import checks.Preconditions;

public final class NavClickListener implements View.OnClickListener {

    // 0 closes the screen, any other value opens the start date picker
    public final int action;
    public final GreenButtonDownloadFragment fragment;

    public NavClickListener(GreenButtonDownloadFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Preconditions.checkNotNullParameter(fragment, "this$0");
                ComponentActivity activity = fragment.getActivity();
                // A detached fragment has no activity, so in that case the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            default: {
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // true asks for the start date, the counterpart of the end date picker that
                // MeterSelectClickListener opens.
                fragment.showDatePicker(true);
                return;
            }
        }
    }
}
