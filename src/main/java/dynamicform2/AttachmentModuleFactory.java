package dynamicform2;

import kotlin.jvm.functions.Function0;
import lambdas.LambdaBase;

/**
 * Producer for the lazy AttachmentModule in AttachmentAdapter; every call returns a new, empty
 * module.
 */
public final class AttachmentModuleFactory extends LambdaBase implements Function0 {

    public static final AttachmentModuleFactory INSTANCE = new AttachmentModuleFactory();

    public AttachmentModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AttachmentAdapter.AttachmentModule();
    }
}
