/*
 * Carries one search or filter entry through a Parcel for SearchItem screens: an id, a
 * description, a title, a subtitle and the enabled and default flags. The constructor stores its
 * string arguments under different field names, and the getters expose them under other names
 * again. So getTitle returns the id, getIcon the subtitle argument, getSubtitle the icon argument
 * and getDescription the title argument. writeToParcel and CREATOR keep the same six-value order,
 * so an item round-trips unchanged.
 */
package app.chooser;

import android.os.Parcel;
import android.os.Parcelable;

import app.ev.filterdialog.SearchItem;
import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class OptionItem2 extends SearchItem {
    public static final OptionItemCreator CREATOR = new OptionItemCreator(null);
    public final String description;
    public final boolean enabled;
    public final boolean isDefault;
    public final String optionId;
    public final String subtitle;
    public final String title;

    public static final class OptionItemCreator implements Parcelable.Creator {
        public OptionItemCreator(DefaultConstructorMarker defaultConstructorMarker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            // Reads id, description, title and subtitle in the order writeToParcel writes them,
            // then the two flags, where only "1" gives true. Mask 0 keeps the isDefault that was
            // read.
            return new OptionItem2(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    "1".equals(parcel.readString()), "1".equals(parcel.readString()), 0);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int oldItemPosition) {
            return new OptionItem2[oldItemPosition];
        }
    }

    public OptionItem2(String optionId, String title, String subtitle, String icon, boolean enabled, boolean isDefault, int mask) {
        // Bit 32 of mask forces isDefault to false, and no other bit is checked.
        boolean isDefaultValue = (mask & 32) != 0 ? false : isDefault;
        this.optionId = optionId;
        this.description = title;
        this.title = subtitle;
        this.subtitle = icon;
        this.enabled = enabled;
        this.isDefault = isDefaultValue;
    }

    @Override // app.ev.filterdialog.SearchItem
    public String getTitle() {
        return this.optionId;
    }

    @Override // app.ev.filterdialog.SearchItem
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override // app.ev.filterdialog.SearchItem
    public String getIcon() {
        return this.title;
    }

    @Override // app.ev.filterdialog.SearchItem
    public String getDescription() {
        return this.description;
    }

    @Override // app.ev.filterdialog.SearchItem
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override // app.ev.filterdialog.SearchItem, android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // app.ev.filterdialog.SearchItem, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.optionId);
        parcel.writeString(this.description);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.enabled ? "1" : "0");
        parcel.writeString(this.isDefault ? "1" : "0");
    }
}
