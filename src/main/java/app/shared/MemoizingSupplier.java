/*
 * Calls its delegate at most once and returns the stored result on every later get, using
 * double-checked locking on the volatile initialized flag.
 */
package app.shared;

import java.io.Serializable;
import java.util.Objects;

import app.billing.ui.AppUtils2;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class MemoizingSupplier<T> implements Supplier<T>, Serializable {
   public final Supplier<T> delegate;
   /**
    * Transient, so a deserialized copy starts uninitialized and calls the delegate again.
    */
   public transient volatile boolean initialized;
   @NullableDecl
   public transient T value;


   public MemoizingSupplier(Supplier<T> delegate) {
      Objects.requireNonNull(delegate);
      this.delegate = delegate;
   }

   @Override
   public final T get() {
      if(!this.initialized) {
         synchronized(this) {
            if(!this.initialized) {
               T result = this.delegate.get();
               this.value = result;
               // Written after value, so a thread that sees true through the volatile read also
               // sees the stored value.
               this.initialized = true;
               return result;
            }
         }
      }

      return this.value;
   }

   /**
    * After returning 42 this prints Suppliers.memoize(<supplier that returned 42>); before the
    * first get it shows the delegate instead. The added 25 and 19 equal the lengths of the fixed
    * text pieces.
    */
   @Override
   public final String toString() {
      Object described;
      if(this.initialized) {
         String valueText = String.valueOf(this.value);
         described = AppUtils2.buildString(valueText.length() + 25, "<supplier that returned ", valueText, ">");
      } else {
         described = this.delegate;
      }

      String text = String.valueOf(described);
      return AppUtils2.buildString(text.length() + 19, "Suppliers.memoize(", text, ")");
   }
}
