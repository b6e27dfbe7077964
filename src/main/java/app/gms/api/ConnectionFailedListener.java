package app.gms.api;

import connection.ConnectionResult;

/**
 * Receives the connection result.
 */
public interface ConnectionFailedListener {
    void onConnectionResult(ConnectionResult result);
}
