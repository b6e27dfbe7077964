package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the module shared by the autopay details view holders.
 */
public final class ModuleDataFactory extends Lambda implements Function0 {
    /**
     * Single factory instance that the adapter passes to StringResolver.lazy.
     */
    public static final ModuleDataFactory INSTANCE = new ModuleDataFactory();

    @Override
    public Object invoke() {
        return create();
    }

    public Object create() {
        return new AutopayDetailsAdapter.ModuleData();
    }

    public ModuleDataFactory() {
        super(0);
    }
}
