/*
 * Casts each input to PaymentPlanFragment and returns its dynamicMethod result for method code 4,
 * passing no further arguments.
 */
package app.shared;

public final class DefaultInstanceFunction implements Function {
   @Override
   public final Object apply(Object message) {
      return ((PaymentPlanFragment)message).dynamicMethod(4, null, null);
   }
}
