/*
 * Content observer that raises the shared FlagValue change counter by one on each change
 * notification.
 */
package app.shared;

import android.database.ContentObserver;

public final class ChangeCounterObserver extends ContentObserver {
    public ChangeCounterObserver() {
        // No Handler is given, so onChange runs on whichever thread delivers the notification.
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        FlagValue.changeCount.incrementAndGet();
    }
}
