/*
 * Exposes two boolean feature flags, both defaulting to false, through the FlagsSource methods,
 * and reports itself as enabled unconditionally. All flags are created once, when the class loads,
 * from a factory scoped to a single package namespace, so later reads only fetch current values.
 */
package app.shared;

public final class ConfigurableLimitsFlags implements FlagsSource {
   public static final Flag<Boolean> SERVICE_LIMITS_ENABLED;
   public static final Flag<Boolean> CLIENT_LIMITS_ENABLED;


   static {
      FlagFactory factory = new FlagFactory(FlagPackage.forPackage("com.google.android.gms.measurement"));
      SERVICE_LIMITS_ENABLED = factory.booleanFlag("measurement.service.configurable_service_limits", false);
      CLIENT_LIMITS_ENABLED = factory.booleanFlag("measurement.client.configurable_service_limits", false);
      factory.longFlag("measurement.id.service.configurable_service_limits", 0L);
   }

   @Override
   public final boolean isServiceLimitsEnabled() {
      return SERVICE_LIMITS_ENABLED.get().booleanValue();
   }

   @Override
   public final boolean isClientLimitsEnabled() {
      return CLIENT_LIMITS_ENABLED.get().booleanValue();
   }

   @Override
   public final boolean isEnabled() {
      // Fixed at true, whatever either flag holds.
      return true;
   }
}
