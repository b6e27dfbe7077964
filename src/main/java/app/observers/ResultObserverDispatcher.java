/*
 * Reacts to a finished request on DrEventListFragment by closing the progress dialog and passing
 * "GETDRDATA" to the fragment's handleResult.
 */
package app.observers;

import androidx.lifecycle.Observer;

import app.efficiency2.DrEventListFragment;

/**
 * Observer for a finished request; kind 23: a campaign opt-in/opt-out of DrEventListFragment went
 * through, so the progress is dismissed and the events of the current tab are loaded again.
 */
public final class ResultObserverDispatcher implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public ResultObserverDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // kind is not checked and the value is ignored: every change runs the same two steps on a
        // DrEventListFragment owner.
        DrEventListFragment fragment = (DrEventListFragment) this.owner;
        fragment.dismissDialog();
        fragment.handleResult("GETDRDATA");
    }
}
