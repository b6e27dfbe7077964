/*
 * Pairs an id with a display label as an OptionItem: getOptionId returns the id, getTitle returns
 * the label, and getSubtitle always returns null. Parcelling writes the id and then the label, and
 * StringPairCreator reads them back in that order.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import app.chooser.OptionItem;

import checks.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StringPair extends OptionItem {
   public final String id;
   public final String label;
   public static final StringPair.StringPairCreator CREATOR = new StringPair.StringPairCreator(null);

   public StringPair(String id, String label) {
      this.id = id;
      this.label = label;
   }

   @Override
   public String getOptionId() {
      return this.id;
   }

   @Override
   public String getTitle() {
      return this.label;
   }

   @Override
   public String getSubtitle() {
      // The option never shows a second line of text.
      return null;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      Preconditions.checkNotNullParameter(dest, "parcel");
      dest.writeString(this.id);
      dest.writeString(this.label);
   }

   public static final class StringPairCreator implements Parcelable.Creator {
      public StringPairCreator(DefaultConstructorMarker marker) {
      }

      @Override
      public Object createFromParcel(Parcel parcel) {
         Preconditions.checkNotNullParameter(parcel, "parcel");
         // A null read, which is what a null field writes, comes back as an empty string, so a
         // restored pair never holds null even if the original did.
         String id = parcel.readString();
         if (id == null) {
            id = "";
         }

         String label = parcel.readString();
         if (label == null) {
            label = "";
         }

         return new StringPair(id, label);
      }

      @Override
      public Object[] newArray(int size) {
         return new StringPair[size];
      }
   }
}
