/*
 * Holds one key/value string pair, filled by ConfigResponse.parse from Key and Value; both start
 * as empty strings.
 */
package app.account3;

import com.google.gson.annotations.SerializedName;

public final class MetricSystem {
    /**
     * Public and not touched by parse, so it stays 0 after parsing.
     */
    public int position;
    @SerializedName("Key")
    private String key = "";
    @SerializedName("Value")
    private String value = "";

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setKey(String str) {
        this.key = str;
    }

    public final void setValue(String str) {
        this.value = str;
    }

    @Override
    public String toString() {
        // Joins with one space: key "A" and value "B" give "A B".
        return this.key + ' ' + this.value;
    }
}
