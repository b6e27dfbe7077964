/*
 * Supplies the current flag value by calling Flags.supplier and taking value() of the FlagValues
 * it returns, and also serves as a ValidationCallback whose onCallback does nothing.
 */
package app.mailingaddress;

import java.util.List;

import app.forms.ValidationCallback;
import app.flags.FlagValues;
import app.flags.Flags;
import app.flags.Provider;
import app.util.ProviderRegistry;

public final class ServiceConfigProvider implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new ServiceConfigProvider();

    @Override
    public Object get() {
        List list = ProviderRegistry.entries;
        return ((FlagValues) Flags.supplier.get()).value();
    }

    @Override
    public void onCallback() {
    }
}
