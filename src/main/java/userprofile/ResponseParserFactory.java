/*
 * A singleton no-argument function whose invoke returns a new ProfileResponseParser.
 * ProfileViewModel hands INSTANCE to StringResolver.lazy to get its repository.
 */
package userprofile;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ResponseParserFactory extends Lambda implements Function0 {
   public static final ResponseParserFactory INSTANCE;

   static {
      ResponseParserFactory factory = new ResponseParserFactory();
      INSTANCE = factory;
   }

   public ResponseParserFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new ProfileResponseParser();
   }
}
