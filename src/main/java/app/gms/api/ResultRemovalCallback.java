/*
 * Status listener that removes one BasePendingResult from a registry's pendingResults when it
 * completes, whatever the status. ApiCallMethod.register attaches it, so a finished result is no
 * longer a candidate for failPending.
 */
package app.gms.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.common.api.PendingResult;

public final class ResultRemovalCallback implements PendingResult.StatusListener {
    public final PendingResultRegistry manager;
    public final BasePendingResult pendingResult;

    @Override
    public final void onComplete(Status status) {
        manager.pendingResults.remove(pendingResult);
    }

    public ResultRemovalCallback(PendingResultRegistry manager, BasePendingResult pendingResult) {
        this.manager = manager;
        this.pendingResult = pendingResult;
    }
}
