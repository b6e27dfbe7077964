/*
 * Callback interface with a single method that takes a ConnectionResult.
 */
package app.gms.api;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionResult(ConnectionResult result);
}
