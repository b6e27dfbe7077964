/*
 * Singleton that, as a Provider, returns the value of the FlagValues currently held by
 * Flags.supplier, reading it afresh on each call, and as a ValidationCallback does nothing on
 * validation.
 */
package app.selection;

import app.flags.FlagValues;
import app.flags.Flags;
import app.forms.ValidationCallback;
import app.flags.Provider;
import app.util.ProviderRegistry;

import java.util.List;

public final class RemoteConfigProvider implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new RemoteConfigProvider();

    @Override // app.suppliers.Provider
    public Object get() {
        List list = ProviderRegistry.entries;
        return ((FlagValues) Flags.supplier.get()).value();
    }

    @Override // app.forms.ValidationCallback
    public void onValidate() {}
}
