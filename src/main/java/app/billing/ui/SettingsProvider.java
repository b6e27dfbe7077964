package app.billing.ui;

import app.chooser.ItemHelper;
import app.flags.FlagRegistry;
import app.flags.Provider;
import app.flags.values.FlagSource;
import app.flags.values.FlagValues;
import app.forms.ValidationCallback;
import java.util.List;

public final class SettingsProvider implements ValidationCallback, Provider, ItemHelper {
    public static final Provider INSTANCE = new SettingsProvider();

    @Override
    public Object get() {
        List registered = FlagRegistry.flags;
        return ((FlagValues) FlagSource.INSTANCE.get()).settingsFlag();
    }

    @Override
    public void onReset() {}

    @Override
    public void onValidated() {}
}
