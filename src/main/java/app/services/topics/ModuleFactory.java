/*
 * Produces a new ServiceTopicAdapter.TopicItemModule per invoke; the adapter passes INSTANCE to
 * StringResolver.lazy to build its moduleLazy.
 */
package app.services.topics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ModuleFactory extends Lambda implements Function0 {
    public static final ModuleFactory INSTANCE;

    static {
        ModuleFactory moduleFactory = new ModuleFactory();
        INSTANCE = moduleFactory;
    }

    public ModuleFactory() {
        // Arity 0: invoke takes no arguments, as Function0 requires.
        super(0);
    }

    @Override
    public Object invoke() {
        return new ServiceTopicAdapter.TopicItemModule();
    }
}
