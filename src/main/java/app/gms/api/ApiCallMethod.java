/*
 * Wraps a pending-result method object so the API call machinery can run it against an item's
 * client, feed failures into it and track it in a PendingResultRegistry. run passes the item's
 * client to the method's i. Remote errors go to j, and a DeadObjectException is also rethrown to
 * the caller. Runtime errors become a code 10 status through onException. Both failure paths end
 * in the method's k, and an IllegalStateException from k is only logged.
 */
package app.gms.api;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import app.billing.ui.AppUtils2;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Objects;

public final class ApiCallMethod extends ApiMethod {
    public final com.google.android.gms.common.api.internal.a_2 apiMethod;

    public ApiCallMethod(int clientKey, com.google.android.gms.common.api.internal.a_2 method) {
        super(clientKey);
        // Null is rejected here, so run and both failure paths can use apiMethod without a null
        // check.
        Preconditions.checkNotNull(method, "Null methods are not runnable.");
        this.apiMethod = method;
    }

    @Override
    public final void onFailure(Status status) {
        // Only IllegalStateException from k is caught and logged; any other runtime exception from
        // k propagates to the caller.
        try {
            this.apiMethod.k(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void onException(Exception e) {
        String simpleName = e.getClass().getSimpleName();
        String message = e.getLocalizedMessage();
        // The description is built from the exception's simple class name, ": " and its localized
        // message, and then wrapped in a status with code 10.
        String description = AppUtils2.concatThree(simpleName, ": ", message);
        Status status = new Status(10, description);
        try {
            this.apiMethod.k(status);
        } catch (IllegalStateException reportError) {
            Log.w("ApiCallRunner", "Exception reporting failure", reportError);
        }
    }

    @Override
    public final void run(final ItemDelegate item)
            throws DeadObjectException {
        try {
            com.google.android.gms.common.api.internal.a_2 method = this.apiMethod;
            com.google.android.gms.common.api.a_2.f client = item.client;
            Objects.requireNonNull(method);
            try {
                method.i(client);
            } catch (DeadObjectException e) {
                method.j(e);
                // The dead-binder case is rethrown after j so the caller also sees it; other
                // RemoteExceptions stop at j.
                throw e;
            } catch (RemoteException e) {
                method.j(e);
            }
        } catch (RuntimeException e) {
            onException(e);
        }
    }

    @Override
    public final void register(PendingResultRegistry registry, boolean forceFail) {
        // The assignment requires the wrapped method to be a BasePendingResult. The
        // ResultRemovalCallback handed to a removes this entry from the registry once its
        // onComplete runs.
        BasePendingResult pendingResult = this.apiMethod;
        // forceFail is the per-entry flag that failPending checks: an entry stored with true is
        // failed even when mayNotify is false.
        registry.pendingResults.put(pendingResult, forceFail);
        pendingResult.a(new ResultRemovalCallback(registry, pendingResult));
    }
}
