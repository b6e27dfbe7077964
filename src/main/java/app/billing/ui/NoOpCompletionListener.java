package app.billing.ui;

import app.forms.ValidationCallback;

public final class NoOpCompletionListener implements ValidationCallback, w5.c_2 {

    public static final w5.c_2 INSTANCE = new NoOpCompletionListener();

    @Override
    public final Object then(w5.j_2 task) {
        // The completed task's result is discarded.
        return null;
    }

    @Override
    public void onValidate() {
    }
}
