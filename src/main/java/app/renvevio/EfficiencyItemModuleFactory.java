/*
 * Supplies the no-argument Kotlin function that ItemAdapter hands to StringResolver.lazy; each
 * invoke builds a new ListAdapterHelper.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EfficiencyItemModuleFactory extends Lambda
    implements Function0
{
  public static final EfficiencyItemModuleFactory INSTANCE = new EfficiencyItemModuleFactory();

  public EfficiencyItemModuleFactory()
  {
    super(0);
  }

  @Override
  public final Object invoke()
  {
    return new ItemAdapter.ListAdapterHelper();
  }
}
