package addresses;

import lambdas.LambdaBase;

/**
 * Creates the shared DefaultAddressModule when the adapter's lazy value is first read.
 */
public final class DefaultAddressModuleFactory extends LambdaBase implements kotlin.jvm.functions.Function0 {
    public static final DefaultAddressModuleFactory INSTANCE = new DefaultAddressModuleFactory();

    @Override
    public Object invoke() {
        return new DefaultAddressAdapter.DefaultAddressModule();
    }

    public DefaultAddressModuleFactory() {
        super(0);
    }
}
