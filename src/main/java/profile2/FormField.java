/*
 * Describes one input field of a form: its input type, maximum length, titles, required flag,
 * error messages and a count. The constructor first resolves optional arguments from the mask. It
 * then null-checks subTitle and the three defaulted strings, but not title.
 */
package profile2;

import checks.Preconditions;

public final class FormField {
    public final String blankErrorMessage;
    public int count;
    public final String invalidErrorMessage;
    public final int inputType;
    public final int maxLength;
    public final boolean required;
    public String secondaryTitle;
    public String subTitle;
    public final String title;

    // The bits of i4 select the default values of the optional arguments.
    public FormField(int i, int i2, String str, String str2, boolean z, String str3, String str4, String str5, int i3, int i4) {
        boolean z2;
        String str6;
        String str7;
        String str8;
        // Bit 16 forces required to true, bits 64 and 128 blank the two error messages, and bit
        // 256 zeroes count. A mask of 272 therefore keeps the given strings but sets required true
        // and count 0.
        if ((i4 & 16) != 0) {
            z2 = true;
        } else {
            z2 = z;
        }
        // Bit 32 replaces the secondaryTitle argument with an empty string.
        if ((i4 & 32) != 0) {
            str6 = "";
        } else {
            str6 = str3;
        }
        if ((i4 & 64) != 0) {
            str7 = "";
        } else {
            str7 = str4;
        }
        if ((i4 & 128) != 0) {
            str8 = "";
        } else {
            str8 = str5;
        }
        int i5 = (i4 & 256) != 0 ? 0 : i3;
        Preconditions.checkNotNullParameter(str2, "subTitle");
        Preconditions.checkNotNullParameter(str6, "secondaryTitle");
        Preconditions.checkNotNullParameter(str7, "blankErrorMessage");
        Preconditions.checkNotNullParameter(str8, "invalidErrorMessage");
        this.inputType = i;
        this.maxLength = i2;
        this.title = str;
        this.subTitle = str2;
        this.required = z2;
        this.secondaryTitle = str6;
        this.blankErrorMessage = str7;
        this.invalidErrorMessage = str8;
        this.count = i5;
    }
}
