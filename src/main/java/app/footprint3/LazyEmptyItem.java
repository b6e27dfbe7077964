package app.footprint3;

import functions.Function0;
import lambdas.LambdaBase;
import review.EmptyDelegate;

/**
 * A shared, stateless factory for the list's empty placeholder, used through Lazy.
 */
public final class LazyEmptyItem extends LambdaBase implements Function0 {
   public static final LazyEmptyItem INSTANCE = new LazyEmptyItem();

   @Override
   public Object invoke() {
      return new EmptyDelegate.Items.Empty(null, 1);
   }

   public LazyEmptyItem() {
      super(0);
   }
}
