package app.ixneren;

import java.util.List;

import app.forms.ValidationCallback;
import app.shared.Flag;
import app.shared.FlagHolder;
import services.Provider;
import services.Registry;

/**
 * Provider whose value is the current flag held by FlagHolder; run does nothing.
 */
public final class PaymentServiceLocator implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new PaymentServiceLocator();

    @Override
    public Object get() {
        // The entries list is read but not used in the returned value.
        List list = Registry.entries;
        return ((Flag) FlagHolder.supplier.get()).value();
    }

    @Override
    public void run() {
    }
}
