/*
 * Flag holder for the measurement package. It reads the check_on_reset session flag for second and
 * reports true for first.
 */
package app.shared;

public final class MeasurementFlags implements TwoStateFlags {
    public static final FlagValue<Boolean> SESSIONS_CHECK_ON_RESET;

    static {
        FlagFactory factory = new FlagFactory(FlagSource.forPackage("com.google.android.gms.measurement"));
        SESSIONS_CHECK_ON_RESET = factory.getBoolean("measurement.client.sessions.check_on_reset_and_enable2", true);
        factory.getBoolean("measurement.client.sessions.check_on_startup", true);
        factory.getBoolean("measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override
    public final boolean second() {
        // Reads the value through FlagValue.get on each call, with true as the configured default.
        return SESSIONS_CHECK_ON_RESET.get().booleanValue();
    }

    @Override
    public final boolean first() {
        // Constant true; no flag is consulted.
        return true;
    }
}
