/*
 * Accepts exactly the values 1 and 2; every other int, including 0 and negatives, is out of range.
 */
package app.shared;

public final class LevelOneOrTwoValidator implements EnumValidator {
   public static final EnumValidator INSTANCE = new LevelOneOrTwoValidator();


   @Override
   public final boolean isInRange(int value) {
      boolean valid;
      if(value != 1) {
         valid = false;
         if(value != 2) {
            return valid;
         }
      }

      valid = true;
      return valid;
   }
}
