/*
 * Click listener whose action is fixed by the kind given at construction. Kind 0 sends a back
 * press to the owner fragment's host activity, and any other kind opens the owner's media picker.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import checks.Preconditions;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseFragment owner;

    public ActionClickListener(final BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                BaseFragment backFragment = owner;
                Preconditions.checkNotNullParameter(backFragment, "this$0");
                Activity activity = backFragment.getHostActivity();
                // When the owner has no host activity, the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            default:
                BaseFragment pickerFragment = owner;
                Preconditions.checkNotNullParameter(pickerFragment, "this$0");
                pickerFragment.openMediaPicker(false);
                break;
        }
    }
}
