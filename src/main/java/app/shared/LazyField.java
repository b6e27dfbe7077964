/*
 * Holds a message value that can exist as a parsed message, as serialized bytes, or both. The
 * volatile fields are read without a lock, and writes are done under the instance lock.
 * getSerializedSize prefers the byte form, getByteString serializes the message once and caches
 * the bytes, and setValueIfAbsent installs a message only when none is set. equals compares
 * whichever form both sides share. When only one side has a message, equals first fills the other
 * side with that message type's default instance.
 */
package app.shared;

import com.google.android.gms.internal.measurement.zzfw;

public class LazyField {
   public volatile MessageLite lazyMessage;
   public volatile ByteString lazyBytes;

   static {
      // Loading this class forces the global ExtensionRegistry to be set up.
      ExtensionRegistry.getInstance();
   }

   public final int getSerializedSize() {
      int size;
      // Bytes take priority over the message when both exist; with neither set the size is 0.
      if(this.lazyBytes != null) {
         size = this.lazyBytes.size();
      } else if(this.lazyMessage != null) {
         size = this.lazyMessage.getSerializedSize();
      } else {
         size = 0;
      }

      return size;
   }

   public final MessageLite setValueIfAbsent(MessageLite message) {
      // Checked again under the lock so that two racing callers install only one message; the
      // second caller gets the first caller's message back.
      if(this.lazyMessage == null) {
         synchronized(this) {
            if(this.lazyMessage == null) {
               try {
                  if(false) {
                     throw (zzfw) null;
                  }
                  this.lazyMessage = message;
                  this.lazyBytes = ByteString.EMPTY;
               } catch (zzfw e) {
                  this.lazyMessage = message;
                  this.lazyBytes = ByteString.EMPTY;
               }
            }
         }
      }

      return this.lazyMessage;
   }

   public final ByteString getByteString() {
      if(this.lazyBytes != null) {
         return this.lazyBytes;
      }

      // The second check under the lock keeps concurrent callers from serializing the message
      // twice.
      synchronized(this) {
         if(this.lazyBytes != null) {
            return this.lazyBytes;
         }

         if(this.lazyMessage == null) {
            this.lazyBytes = ByteString.EMPTY;
         } else {
            this.lazyBytes = this.lazyMessage.toByteString();
         }

         return this.lazyBytes;
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else if(!(other instanceof LazyField)) {
         result = false;
      } else {
         LazyField field = (LazyField)other;
         MessageLite ownMessage = this.lazyMessage;
         MessageLite otherMessage = field.lazyMessage;
         if(ownMessage == null && otherMessage == null) {
            result = this.getByteString().equals(field.getByteString());
         } else if(ownMessage != null && otherMessage != null) {
            result = ownMessage.equals(otherMessage);
         } else if(ownMessage != null) {
            MessageLite defaultInstance = ownMessage.getDefaultInstanceForType();
            result = ownMessage.equals(field.setValueIfAbsent(defaultInstance));
         } else {
            MessageLite defaultInstance = otherMessage.getDefaultInstanceForType();
            result = this.setValueIfAbsent(defaultInstance).equals(otherMessage);
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Kept constant so that fields judged equal across different forms (bytes versus message)
      // still hash alike.
      return 1;
   }
}
