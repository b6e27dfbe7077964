package service;

import kotlin.jvm.functions.Function0;

import lambdas.LambdaBase;

/**
 * Stateless factory; each invoke returns a new ServiceParser.
 */
public final class ServiceClientFactory extends LambdaBase implements Function0 {
    public static final ServiceClientFactory INSTANCE = new ServiceClientFactory();

    public ServiceClientFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ServiceParser();
    }
}
