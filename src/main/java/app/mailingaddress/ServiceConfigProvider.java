package app.mailingaddress;

import java.util.List;

import app.forms.ValidationCallback;
import app.shared.SharedConfig;
import app.shared.SharedConfigValues;
import providers.Provider;
import providers.Providers;

/**
 * Provider that supplies shared config values; its validation callback does nothing.
 */
public final class ServiceConfigProvider implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new ServiceConfigProvider();

    @Override
    public Object get() {
        // This list is read but never used.
        List list = Providers.ALL;
        return ((SharedConfigValues) SharedConfig.SOURCE.get()).getValue();
    }

    @Override
    public void onCallback() {
    }
}
