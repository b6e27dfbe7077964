/*
 * Zero-argument function whose invoke creates a new ServiceParser on each call; ServiceClient
 * passes INSTANCE to StringResolver.lazy.
 */
package service;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ServiceClientFactory extends Lambda implements Function0 {
    public static final ServiceClientFactory INSTANCE = new ServiceClientFactory();

    public ServiceClientFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ServiceParser();
    }
}
