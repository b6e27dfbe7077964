/*
 * Describes one donation choice: a label, an amount and whether it is selected, with value
 * equality and Parcelable transport. writeToParcel writes title, value and selected, and the
 * creator reads them in that order straight into the constructor. equals and hashCode both use all
 * three fields.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Preconditions;

public final class DonationAmountDetail implements Parcelable {
    public static final DonationAmountDetailCreator CREATOR =
        new DonationAmountDetailCreator();

    public final String title;
    /**
     * value and selected can be changed, unlike title, so changing them on an instance stored in a
     * hash-based collection changes its hashCode.
     */
    public float value;
    public boolean selected;

    public DonationAmountDetail(String title, float value, boolean selected) {
        this.title = title;
        this.value = value;
        this.selected = selected;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeFloat(this.value);
        // selected travels as a single byte, 1 or 0; on read, any nonzero byte becomes true.
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DonationAmountDetail)) return false;

        DonationAmountDetail that = (DonationAmountDetail) other;
        if (!Preconditions.areEqual(this.title, that.title)) return false;
        if (!Preconditions.areEqual(Float.valueOf(this.value), Float.valueOf(that.value))) return false;
        return this.selected == that.selected;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        // Example: title null, value 0f and selected true give 31 * (31 * 0 + 0) + 1 = 1, because
        // floatToIntBits(0f) is 0.
        result = 31 * result + Float.floatToIntBits(this.value);
        result = 31 * result + (this.selected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DonationAmountDetail(title=");
        sb.append(title);
        sb.append(", value=");
        sb.append(value);
        sb.append(", selected=");
        sb.append(selected);
        sb.append(')');
        return sb.toString();
    }

    public static final class DonationAmountDetailCreator
        implements android.os.Parcelable.Creator {
        private DonationAmountDetailCreator() {}

        public DonationAmountDetail createFromParcel(Parcel parcel) {
            // The arguments are read in the same order writeToParcel writes them: title, value,
            // then selected.
            return new DonationAmountDetail(
                parcel.readString(),
                parcel.readFloat(),
                parcel.readByte() != 0
            );
        }

        public DonationAmountDetail[] newArray(int size) {
            return new DonationAmountDetail[size];
        }
    }
}
