/*
 * Holds payment plan options with a selected index; getActiveOption walks options in list order
 * and returns the first plan with status "A".
 */
package app.account.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

import text.StringUtils;

public final class OptionList {
   public ArrayList<PaymentPlan> options;
   public int selectedIndex;

   // Returns the first option whose status is "A" (case-insensitive), or null.
   @Nullable
   public final PaymentPlan getActiveOption() {
      PaymentPlan result;
      PaymentPlan element;
      found: {
         Iterable<PaymentPlan> plans = this.options;
         // A null options list returns null instead of throwing; statuses ["I","a","A"] return the
         // second plan. selectedIndex is not consulted.
         if (plans != null) {
            Iterator<PaymentPlan> iterator = plans.iterator();

            while(iterator.hasNext()) {
               element = iterator.next();
               if (StringUtils.equals(element.status, "A", true)) {
                  break found;
               }
            }
         }

         result = null;
         return result;
      }

      result = element;
      return result;
   }
}
