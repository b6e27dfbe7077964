package app.ixneren;

import java.util.List;

import app.forms.ValidationCallback;
import app.flags.FlagValues;
import app.flags.Flags;
import app.flags.Provider;
import app.util.ProviderRegistry;

/**
 * Provider whose value is the current flag held by Flags; onValidated does nothing.
 */
public final class PaymentServiceLocator implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new PaymentServiceLocator();

    @Override
    public Object get() {
        // The entries list is read but not used in the returned value.
        List list = ProviderRegistry.entries;
        return ((FlagValues) Flags.supplier.get()).value();
    }

    @Override
    public void onValidated() {
    }
}
