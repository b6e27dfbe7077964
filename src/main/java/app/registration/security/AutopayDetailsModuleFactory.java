/*
 * Zero-argument function object whose shared INSTANCE creates a new AutopayDetailsModule on every
 * invoke. AutopayDetailsCellDelegate passes it to StringResolver.lazyOf, and super(0) sets the
 * arity that Function0 expects.
 */
package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory to initialize a module for autopay details.
 */
public final class AutopayDetailsModuleFactory extends Lambda<AutopayDetailsCellDelegate.AutopayDetailsModule> implements Function0<AutopayDetailsCellDelegate.AutopayDetailsModule> {
   public static final AutopayDetailsModuleFactory INSTANCE = new AutopayDetailsModuleFactory();

   public AutopayDetailsModuleFactory() {
      super(0);
   }

   @Override
   public final AutopayDetailsCellDelegate.AutopayDetailsModule invoke() {
      return new AutopayDetailsCellDelegate.AutopayDetailsModule();
   }
}
