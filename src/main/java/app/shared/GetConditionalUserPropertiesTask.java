/*
 * Queues a request for conditional user properties on the owner's measurement service, and the
 * callback receives the answer. On cancellation the callback receives null instead.
 */
package app.shared;

import android.os.RemoteException;

public final class GetConditionalUserPropertiesTask extends OutageStatusObserver.Task {
   public final PropertyCallback callback;
   public final String name;
   public final OutageStatusObserver owner;
   public final String origin;


   public GetConditionalUserPropertiesTask(OutageStatusObserver owner, String origin, String name, PropertyCallback callback) {
      owner.super(true);
      this.owner = owner;
      this.origin = origin;
      this.name = name;
      this.callback = callback;
   }

   @Override
   public final void onCancelled() {
      this.callback.onResult(null);
   }

   /**
    * Reads the owner's measurementService at run time, so it depends on the connect step having
    * set that field.
    */
   @Override
   public final void run() throws RemoteException {
      this.owner.measurementService.getConditionalUserProperties(this.origin, this.name, this.callback);
   }
}
