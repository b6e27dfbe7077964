/*
 * Immutable holder for one headline usage figure, with equals, hashCode and toString over all
 * eight fields in the style of a data class. The full constructor takes a defaultsMask whose bits
 * replace three arguments with defaults, and the five-argument constructor sets every one of those
 * bits.
 */
package app.usage;

import app.billing.ui.AutoPayUtils;

import checks.Preconditions;

import app.profile2.FragmentTransactionHelper;

public final class UsageTopValueData {
    public final String title;
    public final double usageCharges;
    public final double usageValue;
    public final String usageUnit;
    public final String colorCode;
    public final boolean showInfoIcon;
    public final String informationText;
    public final int uptoDecimalPlace;

    // Bits of defaultsMask select the default for showInfoIcon (0x20), informationText (0x40)
    // and uptoDecimalPlace (0x80)
    public UsageTopValueData(String title, double usageCharges, double usageValue, String usageUnit, String colorCode, boolean showInfoIcon, String informationText, int uptoDecimalPlace, int defaultsMask) {
        // A set bit wins over the passed value: with defaultsMask 0x40 only informationText is
        // forced to an empty string, while showInfoIcon and uptoDecimalPlace come from the
        // arguments.
        if ((defaultsMask & 0x20) != 0) {
            showInfoIcon = false;
        }
        String info;
        if ((defaultsMask & 0x40) != 0) {
            info = "";
        } else {
            info = informationText;
        }
        // Bits of defaultsMask other than 0x20, 0x40 and 0x80 are not tested, so setting them
        // changes nothing.
        int decimalPlaces = (defaultsMask & 0x80) != 0 ? 2 : uptoDecimalPlace;
        this.title = title;
        this.usageCharges = usageCharges;
        this.usageValue = usageValue;
        this.usageUnit = usageUnit;
        this.colorCode = colorCode;
        this.showInfoIcon = showInfoIcon;
        this.informationText = info;
        this.uptoDecimalPlace = decimalPlaces;
    }

    /** Without an info icon or text and with 2 decimal places. */
    public UsageTopValueData(String title, double usageCharges, double usageValue, String usageUnit, String colorCode) {
        // 0xE0 is 0x20 | 0x40 | 0x80, so the false, empty string and 2 passed here are overridden
        // by the same default values anyway.
        this(title, usageCharges, usageValue, usageUnit, colorCode, false, "", 2, 0xE0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UsageTopValueData)) {
            return false;
        }
        UsageTopValueData usageTopValueData = (UsageTopValueData) obj;
        // Doubles are boxed before comparison, and these are the same eight fields hashCode uses,
        // so a field added to one must be added to the other to keep equal objects hashing alike.
        return Preconditions.areEqual(this.title, usageTopValueData.title) && Preconditions.areEqual(Double.valueOf(this.usageCharges), Double.valueOf(usageTopValueData.usageCharges)) && Preconditions.areEqual(Double.valueOf(this.usageValue), Double.valueOf(usageTopValueData.usageValue)) && Preconditions.areEqual(this.usageUnit, usageTopValueData.usageUnit) && Preconditions.areEqual(this.colorCode, usageTopValueData.colorCode) && this.showInfoIcon == usageTopValueData.showInfoIcon && Preconditions.areEqual(this.informationText, usageTopValueData.informationText) && this.uptoDecimalPlace == usageTopValueData.uptoDecimalPlace;
    }

    @Override
    public int hashCode() {
        // title must be non-null, since its hashCode is called directly.
        int titleHash = this.title.hashCode() * 31;
        // Each double is folded by XORing its upper and lower 32 bits, and the running total is
        // multiplied by 31 before each further field is mixed in through combineHash.
        long chargesBits = Double.doubleToLongBits(this.usageCharges);
        long valueBits = Double.doubleToLongBits(this.usageValue);
        int unitHash = FragmentTransactionHelper.combineHash(this.usageUnit,
                ((titleHash + (int) (chargesBits ^ (chargesBits >>> 32))) * 31
                + (int) (valueBits ^ (valueBits >>> 32))) * 31, 31);
        int colorHash = FragmentTransactionHelper.combineHash(this.colorCode, unitHash, 31);
        int infoIconHash = this.showInfoIcon ? 1 : 0;
        int combined = (colorHash + infoIconHash) * 31;
        // uptoDecimalPlace is added last without a further multiplier.
        return FragmentTransactionHelper.combineHash(this.informationText, combined, 31) + this.uptoDecimalPlace;
    }

    @Override
    public String toString() {
        // Output lists every field as name=value pairs separated by commas, inside
        // UsageTopValueDataItem( and a closing parenthesis.
        StringBuilder builder = AutoPayUtils.newBuilder("UsageTopValueDataItem(title=");
        builder.append(this.title);
        builder.append(", usageCharges=");
        builder.append(this.usageCharges);
        builder.append(", usageValue=");
        builder.append(this.usageValue);
        builder.append(", usageUnit=");
        builder.append(this.usageUnit);
        builder.append(", colorCode=");
        builder.append(this.colorCode);
        builder.append(", showInfoIcon=");
        builder.append(this.showInfoIcon);
        builder.append(", informationText=");
        builder.append(this.informationText);
        builder.append(", uptoDecimalPlace=");
        builder.append(this.uptoDecimalPlace);
        builder.append(')');
        return builder.toString();
    }
}
