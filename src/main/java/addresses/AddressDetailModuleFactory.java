package addresses;

import ck.g_2;

public final class AddressDetailModuleFactory extends g_2 implements bk.a_2 {
    public static final AddressDetailModuleFactory INSTANCE = new AddressDetailModuleFactory();

    @Override
    public Object a() {
        return new AddressDetailAdapter.AddressDetailModule();
    }

    public AddressDetailModuleFactory() {
        super(0);
    }
}
