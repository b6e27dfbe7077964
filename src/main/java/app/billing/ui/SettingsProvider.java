/*
 * Provider singleton whose get returns settingsFlag() from the FlagValues currently supplied by
 * Flags.supplier, on each call. Its onCancel and onValidated callbacks do nothing.
 */
package app.billing.ui;

import app.chooser.ItemHelper;
import app.flags.Provider;
import app.flags.FlagValues;
import app.flags.Flags;
import app.forms.ValidationCallback;
import app.util.ProviderRegistry;
import java.util.List;

public final class SettingsProvider implements ValidationCallback, Provider, ItemHelper {
    public static final Provider INSTANCE = new SettingsProvider();

    @Override
    public Object get() {
        List registered = ProviderRegistry.entries;
        return ((FlagValues) Flags.supplier.get()).settingsFlag();
    }

    @Override
    public void onCancel() {}

    @Override
    public void onValidated() {}
}
