/*
 * An IOException, so code that catches IOException also catches this no-network failure.
 */
package com.pelnelio.scmretrofit;

import java.io.IOException;

/**
 * Failure of a request made while the device has no network connection.
 */
public final class NoNetworkAvalibleException extends IOException {

    public NoNetworkAvalibleException() {
        super("No network available");
    }
}
