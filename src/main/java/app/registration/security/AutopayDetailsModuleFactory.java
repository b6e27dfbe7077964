package app.registration.security;

import kotlin.jvm.functions.Function0;
import lambdas.LambdaBase;

/**
 * Factory to initialize a module for autopay details.
 */
public final class AutopayDetailsModuleFactory extends LambdaBase implements Function0<AutopayDetailsCellDelegate.AutopayDetailsModule> {
   /**
    * Shared instance for the delegate's lazy provider; invoke returns a new AutopayDetailsModule
    * each call.
    */
   public static final AutopayDetailsModuleFactory INSTANCE = new AutopayDetailsModuleFactory();

   public AutopayDetailsModuleFactory() {
      super(0);
   }

   @Override
   public final AutopayDetailsCellDelegate.AutopayDetailsModule invoke() {
      return new AutopayDetailsCellDelegate.AutopayDetailsModule();
   }
}
