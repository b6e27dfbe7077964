package app.garvavio.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new GarvaVioResponseParser for the client's lazy parser delegate.
 */
public final class ParserFactory extends Lambda implements Function0 {
   public static final ParserFactory INSTANCE = new ParserFactory();

   public ParserFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new GarvaVioResponseParser();
   }
}
