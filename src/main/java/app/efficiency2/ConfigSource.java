package app.efficiency2;

import app.forms.ValidationCallback;
import app.provider.Provider;
import app.provider.Providers;
import app.shared.FlagValues;
import app.shared.FlagValuesHolder;

import java.util.List;

/**
 * Serves as a Provider that reads the current flag value, and as a ValidationCallback whose
 * confirm does nothing.
 */
public final class ConfigSource implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new ConfigSource();

    @Override
    public Object get() {
        List list = Providers.entries;
        return ((FlagValues) FlagValuesHolder.supplier.get()).value();
    }

    @Override
    public void onConfirm() {
    }
}
