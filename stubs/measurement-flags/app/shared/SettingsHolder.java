// Stand-in for the minified holder of a Google Play services measurement flag set (see
// s5/g2_2.java): INSTANCE supplies the flag set.
package app.shared;

public final class SettingsHolder {
    public static final app.flags.Provider INSTANCE = NotificationSettingsApi::new;

    private SettingsHolder() {
    }
}
