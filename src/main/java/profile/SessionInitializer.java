/*
 * Provides one shared instance that acts both as a provider, whose get returns the value of the
 * current FlagValues, and as a validation callback that does nothing.
 */
package profile;

import app.forms.ValidationCallback;
import app.flags.FlagValues;
import app.flags.Flags;
import app.flags.Provider;
import app.util.ProviderRegistry;

import java.util.List;

public final class SessionInitializer implements ValidationCallback, Provider {

    public static final Provider INSTANCE = new SessionInitializer();

    @Override
    public Object get() {
        List items = ProviderRegistry.entries;
        return ((FlagValues) Flags.supplier.get()).value();
    }

    @Override
    public void onValidated() {
    }
}
