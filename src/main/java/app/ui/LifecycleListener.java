/*
 * Observer that BaseActivity registers on channel 3; it ignores every event.
 */
package app.ui;

import app.events.SubjectEvent;
import app.events.SubjectObserver;

public final class LifecycleListener extends SubjectObserver {
    @Override
    public void onEvent(SubjectEvent subjectEvent) {
    }
}
