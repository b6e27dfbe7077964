/*
 * A zero-argument function that builds a new, empty AddressDetailModule on each call;
 * AddressDetailAdapter hands INSTANCE to StringResolver.lazy.
 */
package addresses;

import kotlin.jvm.internal.Lambda;

public final class AddressDetailModuleFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final AddressDetailModuleFactory INSTANCE = new AddressDetailModuleFactory();

    @Override
    public Object invoke() {
        return new AddressDetailAdapter.AddressDetailModule();
    }

    public AddressDetailModuleFactory() {
        super(0);
    }
}
