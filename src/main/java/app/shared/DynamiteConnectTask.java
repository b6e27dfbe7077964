/*
 * Runs on the owning OutageStatusObserver to connect to the measurement service in a dynamically
 * loaded module and start it. It clears the owner's pending errors, loads the module, stores the
 * resulting service on the owner, then picks a module version and sends initialization params with
 * the task's timestamp. Failures go to the owner's reportException rather than being thrown. A
 * failed load leaves measurementService null and ends the task with a warning.
 */
package app.shared;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.dynamic.ObjectWrapper;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;
import java.util.Objects;

public final class DynamiteConnectTask extends OutageStatusObserver.Task {
   public final Context context;
   public final Bundle extras;
   public final OutageStatusObserver owner;


   public DynamiteConnectTask(OutageStatusObserver owner, String origin, String name, Context context, Bundle extras) {
      // Inner-class super call, which binds this task to the given owner instance.
      owner.super(true);
      this.owner = owner;
      this.context = context;
      this.extras = extras;
   }

   @Override
   public final void run() {
      try {
         this.owner.pendingErrors = new ArrayList<>();
         OutageStatusObserver.ensureLoaded(this.context);
         // This one value picks both the module loading policy below and the version rule further
         // down.
         boolean useLocal = OutageStatusObserver.useLocalModule;
         OutageStatusObserver observer = this.owner;
         Context moduleContext = this.context;
         Objects.requireNonNull(observer);
         MeasurementService service;
         try {
            service = MeasurementServiceStub.asInterface(DynamiteModule.c(moduleContext, useLocal ? DynamiteModule.e : DynamiteModule.c,
                    "com.google.android.gms.measurement.dynamite")
                    .b("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
         } catch (DynamiteModule.LoadingException e) {
            observer.reportException(e, true, false);
            service = null;
         }
         observer.measurementService = service;
         if(this.owner.measurementService == null) {
            Log.w("", "Failed to connect to measurement client.");
            return;
         }

         // Version choice, for example: with useLocal, local 5 and remote 3 give version 5 and
         // localPreferred true; without it, local 0 and remote 7 give version 7 and localPreferred
         // false.
         int localVersion = DynamiteModule.a(this.context, "com.google.android.gms.measurement.dynamite");
         int remoteVersion = DynamiteModule.d(this.context, "com.google.android.gms.measurement.dynamite", false);
         int version;
         boolean localPreferred;
         if(useLocal) {
            version = Math.max(localVersion, remoteVersion);
            localPreferred = remoteVersion < localVersion;
         } else {
            localPreferred = localVersion > 0;
            version = localVersion > 0 ? localVersion : remoteVersion;
         }

         InitializationParams params = new InitializationParams(29000L, version, localPreferred, null, null, null, this.extras);
         MeasurementService measurementService = this.owner.measurementService;
         Context wrappedContext = this.context;
         measurementService.initialize(new ObjectWrapper<>(wrappedContext), params, this.timestamp);
      } catch (Exception e) {
         // Any failure, including one from initialize, is reported to the owner and not rethrown.
         this.owner.reportException(e, true, false);
      }
   }
}
