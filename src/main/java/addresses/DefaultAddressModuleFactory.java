/*
 * A zero-argument function that builds a new, empty DefaultAddressModule on each call;
 * DefaultAddressAdapter hands INSTANCE to StringResolver.lazy.
 */
package addresses;

import kotlin.jvm.internal.Lambda;

public final class DefaultAddressModuleFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final DefaultAddressModuleFactory INSTANCE = new DefaultAddressModuleFactory();

    @Override
    public Object invoke() {
        return new DefaultAddressAdapter.DefaultAddressModule();
    }

    public DefaultAddressModuleFactory() {
        super(0);
    }
}
