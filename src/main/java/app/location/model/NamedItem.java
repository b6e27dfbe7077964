/*
 * Parcelable value made of an integer type and a text label, where the label defaults to the empty
 * string. writeToParcel writes the type and then the label, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package app.location.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedItem implements Parcelable {
    public int type;
    public String label;

    public NamedItem() {
        this.label = "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        checks.Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(type);
        parcel.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class NamedItemCreator implements Creator {
        public NamedItemCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            checks.Preconditions.checkNotNullParameter(parcel, "parcel");
            return new NamedItem(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new NamedItem[size];
        }
    }

    /**
     * The Android framework finds this creator by the field name CREATOR when unparceling, and the
     * constructor argument is ignored.
     */
    public static final NamedItemCreator CREATOR = new NamedItemCreator(null);

    public NamedItem(Parcel parcel) {
        this.label = "";
        this.type = parcel.readInt();
        // A null label read from the parcel is replaced with the empty string, so this constructor
        // never leaves label null.
        String label = parcel.readString();
        if (label == null) {
            label = "";
        }
        this.label = label;
    }
}
