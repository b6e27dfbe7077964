/*
 * Stateless no-op: then returns null for any task and onValidate does nothing, so one INSTANCE can
 * serve every caller.
 */
package app.billing.ui;

import app.forms.ValidationCallback;

public final class NoOpCompletionListener implements ValidationCallback, com.google.android.gms.tasks.Continuation<Object, Object> {

    public static final NoOpCompletionListener INSTANCE = new NoOpCompletionListener();

    @Override
    public final Object then(com.google.android.gms.tasks.Task<Object> task) {
        return null;
    }

    @Override
    public void onValidate() {
    }
}
