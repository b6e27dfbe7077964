package app.observers;

import androidx.lifecycle.Observer;

import app.efficiency2.WaysToSaveFragment;

/**
 * Observer for a status update; kind 29: a status of WaysToSaveFragment's view model arrived, so
 * the progress is dismissed (the list itself comes through the efficiency list observer).
 */
public final class DataObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public DataObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        WaysToSaveFragment fragment = (WaysToSaveFragment) this.owner;
        fragment.dismissDialog();
    }
}
