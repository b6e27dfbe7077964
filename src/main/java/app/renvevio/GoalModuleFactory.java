/*
 * A singleton no-argument function whose invoke returns a new GoalPagerAdapter.GoalModuleData.
 * GoalPagerAdapter hands INSTANCE to StringResolver.lazy to get its goalModule value.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class GoalModuleFactory extends Lambda implements Function0 {
   public static final GoalModuleFactory INSTANCE;

   static {
      GoalModuleFactory factory = new GoalModuleFactory();
      INSTANCE = factory;
   }

   public GoalModuleFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new GoalPagerAdapter.GoalModuleData();
   }
}
