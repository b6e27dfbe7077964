/*
 * Base observer that casts each change to SubjectEvent, forwards non-null events to onEvent and
 * skips nulls.
 */
package app.events;

import androidx.lifecycle.Observer;

public abstract class SubjectObserver implements Observer {

    @Override
    public void onChanged(Object o) {
        SubjectEvent event = (SubjectEvent) o;
        if (event != null) {
            onEvent(event);
        }
    }

    public abstract void onEvent(SubjectEvent event);
}
