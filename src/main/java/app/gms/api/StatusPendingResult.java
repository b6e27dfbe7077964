package app.gms.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import results.Result;

/**
 * Pending result whose failure result is the Status itself.
 */
public class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult(com.google.android.gms.common.api.c_2 googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result b(Status status) {
        return status;
    }
}
