/*
 * Supplies the no-argument Kotlin function RankAdapter passes to StringResolver.lazy; each invoke
 * builds a new RankModule.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RankModuleFactory extends Lambda
    implements Function0
{
  public static final RankModuleFactory INSTANCE = new RankModuleFactory();

  public RankModuleFactory()
  {
    super(0);
  }

  @Override
  public final Object invoke()
  {
    return new RankAdapter.RankModule();
  }
}
