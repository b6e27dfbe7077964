/*
 * Keeps extensions keyed by containing message and field number, and hands out one process-wide
 * registry. getInstance lazily publishes the shared empty registry into globalInstance. The empty
 * variant is backed by an immutable empty map, while the no-argument constructor uses a fresh
 * HashMap.
 */
package app.shared;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {
   public static final ExtensionRegistry EMPTY_REGISTRY = new ExtensionRegistry(true);
   public static volatile ExtensionRegistry globalInstance;
   public static volatile ExtensionRegistry fullInstance;
   public final Map<ExtensionKey, PaymentPlanFragment.GeneratedExtension<?, ?>> extensionsByKey;


   public ExtensionRegistry() {
      this.extensionsByKey = new HashMap<>();
   }

   /**
    * Double-checked on the volatile field, so the lock is taken only before the first assignment.
    */
   public static ExtensionRegistry getInstance() {
      ExtensionRegistry instance = globalInstance;
      if(instance == null) {
         synchronized(ExtensionRegistry.class) {
            instance = globalInstance;
            if(instance == null) {
               instance = EMPTY_REGISTRY;
               globalInstance = instance;
            }
         }
      }

      return instance;
   }

   public ExtensionRegistry(boolean empty) {
      this.extensionsByKey = Collections.emptyMap();
   }

   public static final class ExtensionKey {
      public final Object containingMessage;
      public final int fieldNumber;


      public ExtensionKey(Object containingMessage, int fieldNumber) {
         this.containingMessage = containingMessage;
         this.fieldNumber = fieldNumber;
      }

      /**
       * Equal only when both keys refer to the very same containing object (identity, not equals)
       * and share the field number.
       */
      @Override
      public final boolean equals(Object other) {
         boolean result;
         if(!(other instanceof ExtensionKey)) {
            result = false;
         } else {
            ExtensionKey key = (ExtensionKey)other;
            if(this.containingMessage != key.containingMessage) {
               result = false;
            } else {
               int ownNumber = this.fieldNumber;
               int otherNumber = key.fieldNumber;
               result = false;
               if(ownNumber == otherNumber) {
                  result = true;
               }
            }
         }

         return result;
      }

      /**
       * Identity hash times 65535 plus the field number; for example, identity 2 and field 5 give
       * 131075. It is identity-based like equals, so equal keys hash alike.
       */
      @Override
      public final int hashCode() {
         int identity = System.identityHashCode(this.containingMessage) * 65535;
         int number = this.fieldNumber;
         return identity + number;
      }
   }
}
