/*
 * Shared zero-argument function used by DidYouKnowAdapter's lazy value. Each invoke returns a new
 * DidYouKnowModule whose view fields all start out null.
 */
package bill.comparison;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class DidYouKnowModuleFactory extends Lambda implements Function0 {
   public static final DidYouKnowModuleFactory INSTANCE = new DidYouKnowModuleFactory();

   public DidYouKnowModuleFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new DidYouKnowAdapter.DidYouKnowModule();
   }
}
