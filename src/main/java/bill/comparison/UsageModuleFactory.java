/*
 * Shared zero-argument function for FragmentCallbacks' lazy value; each invoke returns a new
 * UsageModule whose view fields start out null.
 */
package bill.comparison;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class UsageModuleFactory extends Lambda implements Function0 {
   public static final UsageModuleFactory INSTANCE = new UsageModuleFactory();

   public UsageModuleFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new FragmentCallbacks.UsageModule();
   }
}
