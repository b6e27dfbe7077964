package addresses;

import lambdas.LambdaBase;

public final class AddressDetailModuleFactory extends LambdaBase implements functions.Function0 {
    public static final AddressDetailModuleFactory INSTANCE = new AddressDetailModuleFactory();

    @Override
    public Object a() {
        return new AddressDetailAdapter.AddressDetailModule();
    }

    public AddressDetailModuleFactory() {
        super(0);
    }
}
