/*
 * Supplies AttachmentAdapter's AttachmentModule through a no-argument Kotlin function. The lazy
 * holder calls invoke on the shared INSTANCE when the module is first needed.
 */
package dynamicform2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Producer for the lazy AttachmentModule in AttachmentAdapter; every call returns a new, empty
 * module.
 */
public final class AttachmentModuleFactory extends Lambda implements Function0 {

    public static final AttachmentModuleFactory INSTANCE = new AttachmentModuleFactory();

    public AttachmentModuleFactory() {
        // The arity is 0 because invoke takes no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        return new AttachmentAdapter.AttachmentModule();
    }
}
