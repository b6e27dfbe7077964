package addresses;

import lambdas.LambdaBase;

public final class AddressDetailModuleFactory extends LambdaBase implements kotlin.jvm.functions.Function0 {
    public static final AddressDetailModuleFactory INSTANCE = new AddressDetailModuleFactory();

    @Override
    public Object invoke() {
        return new AddressDetailAdapter.AddressDetailModule();
    }

    public AddressDetailModuleFactory() {
        super(0);
    }
}
