/*
 * Serves the configuration value from ConfigFlagsHolder's supplier through one shared Provider
 * that is also a ValidationCallback whose onValidate does nothing.
 */
package app.billing.ui;

import java.util.List;

import app.forms.ValidationCallback;
import app.shared.ConfigFlags;
import app.shared.ConfigFlagsHolder;
import flags.FlagRegistry;
import flags.Provider;

public final class ConfigValueProvider implements ValidationCallback, Provider {
    /**
     * Single shared instance; the class keeps no state of its own.
     */
    public static final Provider INSTANCE = new ConfigValueProvider();

    @Override
    public Object get() {
        // Reading the registry makes sure its static state is initialized first
        List registry = FlagRegistry.entries;
        return ((ConfigFlags) ConfigFlagsHolder.supplier.get()).getConfigValue();
    }

    @Override
    public void onValidate() {
    }
}
