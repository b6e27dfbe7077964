/*
 * Exposes the measurement event safelist flag, default true, through isEnabled.
 */
package app.shared;

public final class SafelistFlag implements FeatureFlag {
    public static final FlagValue<Boolean> EVENT_SAFELIST = new FlagFactory(FlagSource.forPackage("com.google.android.gms.measurement"))
            .getBoolean("measurement.collection.event_safelist", true);

    @Override
    public final boolean isEnabled() {
        // Reads the value through FlagValue.get on each call.
        return EVENT_SAFELIST.get().booleanValue();
    }
}
