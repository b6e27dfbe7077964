package userprofile;

import kotlin.jvm.functions.Function0;

import lambdas.LambdaBase;

/**
 * One shared factory instance; every invoke builds a new ProfileResponseParser.
 */
public final class ResponseParserFactory extends LambdaBase implements Function0 {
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
