/*
 * A stateless zero-argument function whose shared INSTANCE builds a new
 * BillComparisonDelegate.ComparisonModule on every invoke.
 */
package bill.comparison;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ChartModuleFactory extends Lambda implements Function0 {
   public static final ChartModuleFactory INSTANCE = new ChartModuleFactory();

   public ChartModuleFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new BillComparisonDelegate.ComparisonModule();
   }
}
