package addresses;

import ck.g_2;

/**
 * Creates the shared DefaultAddressModule when the adapter's lazy value is first read.
 */
public final class DefaultAddressModuleFactory extends g_2 implements bk.a_2 {
    public static final DefaultAddressModuleFactory INSTANCE = new DefaultAddressModuleFactory();

    @Override
    public Object a() {
        return new DefaultAddressAdapter.DefaultAddressModule();
    }

    public DefaultAddressModuleFactory() {
        super(0);
    }
}
