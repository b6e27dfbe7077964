package bill.comparison;

import lambdas.LambdaBase;

import kotlin.jvm.functions.Function0;

public final class GreetingModuleFactory extends LambdaBase implements Function0 {
   public static final GreetingModuleFactory INSTANCE = new GreetingModuleFactory();

   public GreetingModuleFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new GreetingAdapter.GreetingModule();
   }
}
