/*
 * A single shared Provider whose get returns the current value of the FlagValues held by
 * FlagHolder.valueProvider; its validation callback does nothing.
 */
package app.efficiency2;

import java.util.List;

import app.forms.ValidationCallback;
import app.shared.FlagHolder;
import app.shared.FlagValues;
import s5.ConfigRegistry;
import s5.Provider;

public final class ConfigLoader implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new ConfigLoader();

    @Override
    public void onValidate() {
    }

    @Override
    public Object get() {
        List entries = ConfigRegistry.entries;
        return ((FlagValues) FlagHolder.valueProvider.get()).getValue();
    }
}
