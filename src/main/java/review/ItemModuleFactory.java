/*
 * Function object that returns a fresh ReviewItemAdapter.ItemViewModule on each invoke.
 * ReviewItemAdapter hands the shared INSTANCE to LazyInit, so each adapter builds its module once.
 */
package review;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemModuleFactory extends Lambda implements Function0 {
    public static final ItemModuleFactory INSTANCE;

    @Override
    public final Object invoke() {
        return new ReviewItemAdapter.ItemViewModule();
    }

    public ItemModuleFactory() {
        super(0);
    }

    static {
        ItemModuleFactory itemModuleFactory;
        itemModuleFactory = new ItemModuleFactory();
        INSTANCE = itemModuleFactory;
    }
}
