/*
 * Provider singleton whose get returns configFlag() from the FlagValues currently supplied by
 * Flags.supplier, read afresh on each call; onValidate does nothing.
 */
package app.billing.ui;

import app.flags.Provider;
import app.flags.FlagValues;
import app.flags.Flags;
import app.forms.ValidationCallback;
import app.util.ProviderRegistry;
import java.util.List;

public final class ConfigProvider implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new ConfigProvider();

    @Override
    public Object get() {
        List registered = ProviderRegistry.entries;
        return ((FlagValues) Flags.supplier.get()).configFlag();
    }

    @Override
    public void onValidate() {}
}
