/*
 * Validation callback that finishes the fragment's host activity, throwing if the fragment is no
 * longer attached.
 */
package app.registration;

import android.app.Activity;

import app.forms.ValidationCallback;

public final class SignUpCloseListener implements ValidationCallback {
    public final RegistrationFragment fragment;

    public SignUpCloseListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidate() {
        Activity activity = this.fragment.getActivity();
        checks.Preconditions.checkNotNull(activity);
        activity.finish();
    }
}
