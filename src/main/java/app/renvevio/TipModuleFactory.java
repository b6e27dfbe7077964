/*
 * Supplies the no-argument Kotlin function TipAdapter passes to StringResolver.lazy; each invoke
 * builds a new TipModule.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TipModuleFactory extends Lambda
    implements Function0
{
  public static final TipModuleFactory INSTANCE = new TipModuleFactory();

  public TipModuleFactory()
  {
    super(0);
  }

  @Override
  public final Object invoke()
  {
    return new TipAdapter.TipModule();
  }
}
