/*
 * Singleton provider whose get returns value() of the FlagValues object currently supplied by
 * Flags.supplier; its onValidated callback does nothing.
 */
package app.efficiency2;

import app.forms.ValidationCallback;
import app.flags.Provider;
import app.flags.FlagValues;
import app.flags.Flags;
import app.util.ProviderRegistry;

import java.util.List;

public final class ConfigSource implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new ConfigSource();

    @Override
    public Object get() {
        List list = ProviderRegistry.entries;
        return ((FlagValues) Flags.supplier.get()).value();
    }

    @Override
    public void onValidated() {
    }
}
