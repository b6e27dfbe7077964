package dynamicform2;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Producer for the lazy AttachmentModule in AttachmentAdapter; every call returns a new, empty
 * module.
 */
public final class ModuleFactory extends LambdaBase implements Function0 {

    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AttachmentAdapter.AttachmentModule();
    }
}
