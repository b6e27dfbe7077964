/*
 * Sets the shared ChangeFlag.changed flag whenever watched content changes. It is built with no
 * handler, so onChange runs on whichever thread delivers the notification.
 */
package app.shared;

import android.database.ContentObserver;

public final class MeasurementObserver extends ContentObserver {
   public MeasurementObserver() {
      super(null);
   }

   @Override
   public final void onChange(boolean selfChange) {
      ChangeFlag.changed.set(true);
   }
}
