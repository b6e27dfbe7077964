package outage.list;

import app.forms.ValidationCallback;
import app.shared.FlagValues;
import app.shared.FlagsHolder;

import config.ConfigHolder;
import app.flags.Provider;

import java.util.List;

/**
 * Given to the failure dialog as its provider and callback; onValidate is a no-op.
 */
public final class RemoteConfigProvider implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new RemoteConfigProvider();

    @Override
    public Object get() {
        List configList = ConfigHolder.entries;
        // Returns the current flag value on each call.
        return ((FlagValues) FlagsHolder.INSTANCE.get()).getValue();
    }

    @Override
    public void onValidate() {
    }
}
