/*
 * Supplies the notification settings on request: get reads the shared object from SettingsHolder,
 * casts it to NotificationSettingsApi and returns its notificationSettings value, while
 * onValidated does nothing.
 */
package app.clicks;

import java.util.List;

import app.flags.Provider;
import app.forms.ValidationCallback;
import app.shared.NotificationSettingsApi;
import app.shared.SettingsHolder;

import app.util.ProviderRegistry;

public final class NotificationFlagProvider implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new NotificationFlagProvider();

    @Override
    public Object get() {
        List registry = ProviderRegistry.entries;
        return ((NotificationSettingsApi) SettingsHolder.INSTANCE.get()).notificationSettings();
    }

    @Override
    public void onValidated() {
    }
}
