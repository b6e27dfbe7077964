/*
 * Zero-argument function handed to StringResolver.lazy; each invoke returns a new ModuleHolder,
 * and the single INSTANCE is shared.
 */
package state.holder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda implements Function0 {

    public static final InstanceFactory INSTANCE = new InstanceFactory();

    @Override
    public final Object invoke() {
        return new ModuleHolder(null);
    }

    public InstanceFactory() {
        super(0);
    }
}
