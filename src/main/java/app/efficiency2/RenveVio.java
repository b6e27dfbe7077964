/*
 * Holds a heading, which may be null, and a required value, with equality, hashing and toString
 * defined over both fields.
 */
package app.efficiency2;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import checks.Preconditions;

public final class RenveVio {
    /**
     * Both fields are public and mutable, so changing one after the object is used as a hash key
     * changes its hash code.
     */
    public String heading;
    public String value;

    public RenveVio(String str, String str2) {
        // Only value is checked; heading may be null.
        Preconditions.checkNotNullParameter(str2, "value");
        this.heading = str;
        this.value = str2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RenveVio)) return false;
        RenveVio renveVio = (RenveVio)obj;
        if (!Preconditions.areEqual(this.heading, renveVio.heading)) return false;
        if (!Preconditions.areEqual(this.value, renveVio.value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Value's hash plus heading's hash times 31, with a null heading counting as 0; for
        // heading null and value "a" the result is 97.
        return this.value.hashCode() + ((this.heading == null ? 0 : this.heading.hashCode()) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = AutoPayUtils.newStringBuilder("RenveVio(heading=");
        sb.append(this.heading);
        sb.append(", value=");
        return AppUtils.appendChar(sb, this.value, ')');
    }
}
