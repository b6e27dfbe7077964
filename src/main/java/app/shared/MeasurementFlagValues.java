/*
 * Defines measurement collection flags once, in a static initializer, from a factory bound to the
 * measurement package. The two boolean flags default to true and false, and a third long flag is
 * created without keeping a reference.
 */
package app.shared;

public final class MeasurementFlagValues implements EngagementFlags {
    public static final Flag<Boolean> efficientEngagementReporting;
    public static final Flag<Boolean> redundantEngagementRemoval;

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        efficientEngagementReporting = factory.booleanFlag("measurement.collection.efficient_engagement_reporting_enabled_2",true);
        redundantEngagementRemoval = factory.booleanFlag("measurement.collection.redundant_engagement_removal_enabled",false);
        factory.longFlag("measurement.id.collection.redundant_engagement_removal_enabled", 0L);
    }

    @Override
    public final boolean isEfficientEngagementReportingEnabled() {
        // Reads the flag's current value on each call.
        return efficientEngagementReporting.get().booleanValue();
    }

    @Override
    public final boolean isRedundantEngagementRemovalEnabled() {
        return redundantEngagementRemoval.get().booleanValue();
    }
}
