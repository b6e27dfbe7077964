/*
 * Singleton initializer for FootPrintListFragment.emptyItem: each invoke builds a new
 * LoadMoreModuleData, and the lazy wrapper calls it on first read.
 */
package app.footprint3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import review.LoadMoreAdapter;

public final class LazyEmptyItem extends Lambda implements Function0 {
   public static final LazyEmptyItem INSTANCE = new LazyEmptyItem();

   @Override
   public Object invoke() {
      return new LoadMoreAdapter.LoadMoreModule.LoadMoreModuleData(null, 1);
   }

   public LazyEmptyItem() {
      super(0);
   }
}
