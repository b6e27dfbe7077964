// Stand-in for a minified flag set of Google Play services measurement (see s5/g2_2.java): the
// flags the app reads, at their unset value false.
package app.shared;

public final class NotificationSettingsApi {
    public boolean notificationSettings() {
        return false;
    }

    public boolean serviceSettings() {
        return false;
    }
}
