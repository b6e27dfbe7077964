/*
 * Zero-argument function whose invoke builds a new ResponseParser; its shared INSTANCE is handed
 * to ParserHolder's lazy field.
 */
package response;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParserInitializer extends Lambda implements Function0 {
  public static final ParserInitializer INSTANCE = new ParserInitializer();

  @Override
  public Object invoke() {
    return new ResponseParser();
  }

  public ParserInitializer() {
    // Arity 0 matches Function0's no-argument invoke.
    super(0);
  }

}
