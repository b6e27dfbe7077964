package app.billing.ui;

import app.flags.FlagRegistry;
import app.flags.Provider;
import app.flags.values.FlagSource;
import app.flags.values.FlagValues;
import app.forms.ValidationCallback;
import java.util.List;

public final class ConfigProvider implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new ConfigProvider();

    @Override
    public Object get() {
        List registered = FlagRegistry.flags;
        return ((FlagValues) FlagSource.INSTANCE.get()).configFlag();
    }

    @Override
    public void onValidated() {}
}
