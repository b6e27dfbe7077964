/*
 * Immutable popup menu entry with an id, a label, optional icon text, and a flag that tells the
 * row binder to tint the icon with the theme button colour. equals and hashCode cover all four
 * fields, so ModuleData wrappers around equal items also compare equal.
 */
package popupmenu;

import app.billing.ui.AutoPayUtils;
import app.profile2.FragmentTransactionHelper;
import checks.Preconditions;

public final class ListPopupItem {
    public final String id;
    public final String label;
    public final String iconText;
    public final boolean changeIconColor;

    /**
     * Assigns all four fields without null checks, unlike the masked constructor below.
     */
    public ListPopupItem(String str, String str2, String str3, boolean bl) {
        this.id = str;
        this.label = str2;
        this.iconText = str3;
        this.changeIconColor = bl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListPopupItem)) {
            return false;
        }
        ListPopupItem listPopupItem = (ListPopupItem)obj;
        if (!Preconditions.areEqual(this.id, listPopupItem.id)) {
            return false;
        }
        if (!Preconditions.areEqual(this.label, listPopupItem.label)) {
            return false;
        }
        if (!Preconditions.areEqual(this.iconText, listPopupItem.iconText)) {
            return false;
        }
        return this.changeIconColor == listPopupItem.changeIconColor;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the order id, label, iconText, flag, with multiplier 31. id must
        // be non-null here, while a null iconText contributes 0.
        int hashmod = this.id.hashCode() * 31;
        int gsi = FragmentTransactionHelper.hashWithSeed(this.label, hashmod, 31);
        String hashStr = this.iconText;
        int hs;
        if (hashStr == null) {
            hs = 0;
        } else {
            hs = this.iconText.hashCode();
        }
        int out = (gsi + hs) * 31;
        int flag = this.changeIconColor ? 1 : 0;
        // Adds 1 when changeIconColor is true and 0 otherwise, so two items that differ only in
        // the flag hash one apart.
        return out + (flag != 0 ? 1 : flag);
    }

    @Override
    public String toString() {
        StringBuilder builder = AutoPayUtils.newBuilder("SCMMenuItem(id=");
        builder.append(this.id);
        builder.append(", label=");
        builder.append(this.label);
        builder.append(", iconText=");
        builder.append(this.iconText);
        builder.append(", changeIconColor=");
        builder.append(this.changeIconColor);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Without icon: iconText null and changeIconColor false (mask 12 below).
     */
    public ListPopupItem(String str, String str2) {
        this(str, str2, null, false, 12);
    }

    // Bit 4 of the mask drops iconText, bit 8 drops changeIconColor.
    public ListPopupItem(String str, String str2, String str3, boolean z, int i) {
        // Mask bits replace the passed values with defaults before assignment. With i = 12 both
        // bits are set, so str3 becomes null and z becomes false whatever was passed; with i = 4
        // only iconText is cleared.
        if ((i & 4) != 0) {
            str3 = null;
        }
        if ((i & 8) != 0) {
            z = false;
        }
        // id and label are required, and they are checked after the mask defaults are applied.
        Preconditions.checkNotNullParameter(str, "id");
        Preconditions.checkNotNullParameter(str2, "label");
        this.id = str;
        this.label = str2;
        this.iconText = str3;
        this.changeIconColor = z;
    }
}
