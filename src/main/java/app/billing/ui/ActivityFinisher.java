/*
 * When onValidate is called, closes the activity that hosts the given fragment. If the fragment
 * currently has no activity, for example after it was detached, nothing happens.
 */
package app.billing.ui;

import android.app.Activity;

import app.forms.ValidationCallback;

/**
 * Finishes the activity that hosts the auto pay fragment.
 */
public final class ActivityFinisher implements ValidationCallback {
    public final EnrollAutoPayFragment fragment;

    public ActivityFinisher(EnrollAutoPayFragment owner) {
        fragment = owner;
    }

    @Override
    public void onValidate() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
