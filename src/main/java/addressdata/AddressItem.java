/*
 * An immutable row except for subtitle. The nine-argument constructor applies a bit mask and
 * forwards to the eight-argument one, and equals and hashCode cover every field.
 */
package addressdata;

/**
 * One row of a service account's detail list (nickname, account number, service and mailing
 * address, paperless billing). type tells the row apart (11 editable nickname, 12 read only, 13
 * mailing address, 17 paperless billing); subtitle is the value shown under the title.
 */
public final class AddressItem {
    public final int type;
    public final String title;
    public String subtitle;
    public final boolean isClickable;
    public final boolean showDefault;
    public final boolean isDefault;
    public final String blankMessage;
    public final String invalidMessage;

    /**
     * Stores every value as given, nulls included; only the masked constructor replaces null
     * messages with "".
     */
    public AddressItem(int type, String title, String subtitle, boolean isClickable, boolean showDefault,
                       boolean isDefault, String blankMessage, String invalidMessage) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.isClickable = isClickable;
        this.showDefault = showDefault;
        this.isDefault = isDefault;
        this.blankMessage = blankMessage;
        this.invalidMessage = invalidMessage;
    }

    /**
     * The form with the bit mask of the arguments left at their default (bit 3 isClickable, 4
     * showDefault, 5 isDefault: false; 6 blankMessage, 7 invalidMessage: "").
     */
    public AddressItem(int type, String title, String subtitle, boolean isClickable, boolean showDefault,
                       boolean isDefault, String blankMessage, String invalidMessage, int mask) {
        // A set bit forces a boolean to false and a message to "", and a null message becomes ""
        // even when its bit is clear. For example, mask 72 (8 and 64) with isClickable true and
        // blankMessage "x" gives false and "". Bits 0 to 2 change nothing, because type, title and
        // subtitle always pass through.
        this(type, title, subtitle,
                (mask & 8) == 0 && isClickable,
                (mask & 16) == 0 && showDefault,
                (mask & 32) == 0 && isDefault,
                (mask & 64) != 0 || blankMessage == null ? "" : blankMessage,
                (mask & 128) != 0 || invalidMessage == null ? "" : invalidMessage);
    }

    /**
     * subtitle is the one mutable field and takes part in equals and hashCode, so changing it
     * alters an item's hash while it sits in a hash set or is used as a map key.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddressItem)) {
            return false;
        }
        AddressItem item = (AddressItem) other;
        return type == item.type && isClickable == item.isClickable && showDefault == item.showDefault
                && isDefault == item.isDefault && java.util.Objects.equals(title, item.title)
                && java.util.Objects.equals(subtitle, item.subtitle)
                && java.util.Objects.equals(blankMessage, item.blankMessage)
                && java.util.Objects.equals(invalidMessage, item.invalidMessage);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, title, subtitle, isClickable, showDefault, isDefault, blankMessage, invalidMessage);
    }
}
