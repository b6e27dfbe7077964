/*
 * MutableLiveData of SubjectEvent that keeps the subject it was created for, so that removing its
 * last observer can unregister it from SubjectEventBus.
 */
package app.events;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import checks.Preconditions;

public final class SubjectLiveData extends MutableLiveData<SubjectEvent> {

    public final int subject;

    public SubjectLiveData(int subject) {
        this.subject = subject;
    }


    @Override
    public void removeObserver(Observer<? super SubjectEvent> observer) {
        Preconditions.checkNotNullParameter(observer, "observer");
        // super runs first so that hasObservers reflects the removal.
        super.removeObserver(observer);
        // once nothing observes this subject anymore, drop it from the bus
        if (!hasObservers()) {
            // Only a SubjectObserver can be mapped back to its bus key; other observer types leave
            // the bus entry in place.
            if ((observer instanceof SubjectObserver)) {
                SubjectEventBus bus = SubjectEventBus.instance;
                SubjectEventBus.removeObserver(this.subject, (SubjectObserver) observer);
            }
        }
    }
}
