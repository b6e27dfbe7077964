/*
 * Zero-argument function object whose shared INSTANCE returns a new ReviewItemModule on each
 * invoke. ReviewItemCellDelegate passes it to StringResolver.lazyOf, and super(0) fixes the
 * Function0 arity.
 */
package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory to initialize a module for review items.
 */
public final class ReviewItemModuleFactory extends Lambda<ReviewItemCellDelegate.ReviewItemModule> implements Function0<ReviewItemCellDelegate.ReviewItemModule> {
   public static final ReviewItemModuleFactory INSTANCE = new ReviewItemModuleFactory();

   public ReviewItemModuleFactory() {
      super(0);
   }

   @Override
   public final ReviewItemCellDelegate.ReviewItemModule invoke() {
      return new ReviewItemCellDelegate.ReviewItemModule();
   }
}
