/*
 * Holds one selectable option (id, title, optional subtitle and a default flag) and lets it travel
 * through a Parcel. An instance comes either from the masked constructor, whose two shortcuts
 * clear subtitle and default, or from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor must keep the same four-value order. The value field mirrors optionId in every
 * constructor, and the OptionItem getters hand the fields to the screens.
 */
package app.chooser;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;
import text.StringUtils;

public class BankOption extends OptionItem {
    /**
     * Android reads this static field to rebuild BankOption instances from a Parcel, and newArray
     * sizes the array by the count it is given.
     */
    public static final SimpleOptionCreator CREATOR = new SimpleOptionCreator(null);
    public final boolean isDefault;
    /**
     * No constructor shown assigns it, so it starts as false.
     */
    public boolean isSection;
    public final String optionId;
    public final String subtitle;
    public final String title;
    /** The option id, under the name the screens read it by. */
    public final String value;

    public static final class SimpleOptionCreator implements Parcelable.Creator {
        public SimpleOptionCreator(DefaultConstructorMarker defaultConstructorMarker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            return new BankOption(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int oldItemPosition) {
            return new BankOption[oldItemPosition];
        }
    }

    /**
     * Bits in mask replace arguments with defaults: bit 4 drops subtitle to null and bit 8 forces
     * isDefault to false, and other bits are ignored. For example, mask 12 (4|8) gives no subtitle
     * and a non-default option whatever was passed.
     */
    public BankOption(String optionId, String title, String subtitle, boolean isDefault, int mask) {
        Preconditions.checkNotNullParameter(optionId, "optionId");
        Preconditions.checkNotNullParameter(title, "title");
        String subtitleValue = (mask & 4) != 0 ? null : subtitle;
        boolean isDefaultValue = (mask & 8) != 0 ? false : isDefault;
        this.optionId = optionId;
        // value is set from the same argument, so both names always agree.
        this.value = optionId;
        this.title = title;
        this.subtitle = subtitleValue;
        this.isDefault = isDefaultValue;
    }

    /** An option without subtitle that is not the default one. */
    public BankOption(String optionId, String title) {
        // Mask 12 sets both bits, so the null and false passed here are what the fields end up
        // holding.
        this(optionId, title, null, false, 12);
    }

    /** An option that is not the default one. */
    public BankOption(String optionId, String title, String subtitle) {
        // Mask 8 clears only isDefault, so the given subtitle is kept.
        this(optionId, title, subtitle, false, 8);
    }

    @Override // app.chooser.OptionItem
    public String getOptionId() {
        return this.optionId;
    }

    @Override // app.chooser.OptionItem
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override // app.chooser.OptionItem
    public String getTitle() {
        return this.title;
    }

    @Override // app.chooser.OptionItem, android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // app.chooser.OptionItem, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        // The order written here (id, title, subtitle, flag) is the order the Parcel constructor
        // reads, and changing one side without the other swaps fields.
        parcel.writeString(this.optionId);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        // The boolean travels as the string "1" or "0", not as a byte.
        parcel.writeString(this.isDefault ? "1" : "0");
    }

    public BankOption(Parcel parcel) {
        String optionId;
        String title;
        String readString = parcel.readString();
        String readString2 = parcel.readString();
        String subtitle = parcel.readString();
        // A "1" reads back as true and a "0" reads back as false.
        boolean equalsIgnoreCase = StringUtils.equals(parcel.readString(), "1", true);
        // A missing id or title becomes an empty string, so those fields never hold null. The
        // subtitle is kept as read and may be null.
        if (readString == null) {
            optionId = "";
        } else {
            optionId = readString;
        }
        if (readString2 == null) {
            title = "";
        } else {
            title = readString2;
        }
        this.optionId = optionId;
        this.value = optionId;
        this.title = title;
        this.subtitle = subtitle;
        this.isDefault = equalsIgnoreCase;
    }
}
