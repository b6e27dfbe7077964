/*
 * Immutable holder that groups an ApiMethod, a client index and a client object, and adds no logic
 * beyond storing them.
 */
package app.gms.api;

public final class ConnectionAttempt {
    public final ApiMethod lifecycle;
    public final int clientIndex;
    public final com.google.android.gms.common.api.b client;

    public ConnectionAttempt(ApiMethod lifecycle, int clientIndex, com.google.android.gms.common.api.b client) {
        this.lifecycle = lifecycle;
        this.clientIndex = clientIndex;
        this.client = client;
    }
}
