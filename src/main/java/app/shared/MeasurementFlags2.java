/*
 * Answers the three boolean queries of ThreeStateFlags. The first always returns true. The other
 * two read boolean flags that are created once, at class initialization, from one FlagFactory,
 * each with true as its second argument.
 */
package app.shared;

public final class MeasurementFlags2 implements ThreeStateFlags {
    public static final Flag<Boolean> screenViewLoggingFlag;
    public static final Flag<Boolean> disablingAutoReportingFlag;

    static {
        FlagFactory flagFactory = new FlagFactory(FlagSource.of("com.google.android.gms.measurement"));
        screenViewLoggingFlag = flagFactory.booleanFlag("measurement.sdk.screen.manual_screen_view_logging", true);
        disablingAutoReportingFlag = flagFactory.booleanFlag("measurement.sdk.screen.disabling_automatic_reporting", true);
    }

    @Override
    public final boolean first() {
        return true;
    }

    @Override
    public final boolean second() {
        // The flag's Boolean value is unboxed on each call to this method.
        return screenViewLoggingFlag.value().booleanValue();
    }

    @Override
    public final boolean third() {
        return disablingAutoReportingFlag.value().booleanValue();
    }
}
