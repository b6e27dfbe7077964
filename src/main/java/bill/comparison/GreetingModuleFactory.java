/*
 * Shared zero-argument function for GreetingAdapter's lazy value; every invoke creates a new
 * GreetingAdapter.GreetingModule, which has no fields of its own.
 */
package bill.comparison;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class GreetingModuleFactory extends Lambda implements Function0 {
   public static final GreetingModuleFactory INSTANCE = new GreetingModuleFactory();

   public GreetingModuleFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new GreetingAdapter.GreetingModule();
   }
}
