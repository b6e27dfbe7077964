/*
 * Singleton zero-argument Kotlin function that returns a new, unbound ModuleViews on each invoke;
 * ModuleItemDelegate hands it to StringResolver.lazy.
 */
package ui.adapter.delegate;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ModuleFactory extends Lambda implements Function0 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ModuleItemDelegate.ModuleViews();
    }
}
