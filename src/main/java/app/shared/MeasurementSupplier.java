/*
 * Provides one shared Measurement supplier: a factory is wrapped in an InstanceSupplier and then
 * passed through Suppliers.memoize, and get simply forwards to that wrapped supplier.
 */
package app.shared;

public final class MeasurementSupplier implements Supplier {
   public static MeasurementSupplier INSTANCE = new MeasurementSupplier();
   public final Supplier<Measurement> supplier;


   public MeasurementSupplier() {
      MeasurementFactory factory = new MeasurementFactory();
      InstanceSupplier instanceSupplier = new InstanceSupplier<>(factory);
      Supplier memoized = Suppliers.memoize(instanceSupplier);
      this.supplier = memoized;
   }

   @Override
   public final Object get() {
      return this.supplier.get();
   }
}
