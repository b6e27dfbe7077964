package app.renvevio;

import functions.ValueFactory;
import lambdas.LambdaBase;

public final class EfficiencyItemModuleFactory extends LambdaBase
    implements ValueFactory
{
  public static final EfficiencyItemModuleFactory INSTANCE = new EfficiencyItemModuleFactory();

  public EfficiencyItemModuleFactory()
  {
    super(0);
  }

  @Override
  public final Object invoke()
  {
    // Returns a new helper on every call; ItemAdapter's lazy value keeps the one it shares.
    return new ItemAdapter.ListAdapterHelper();
  }
}
