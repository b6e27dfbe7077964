/*
 * Gson-bound entry that pairs a master id and a service name with a last-updated string. Each
 * field stays "" unless the JSON supplies it, and the value is stored as text without date
 * parsing. toString joins the three fields.
 */
package app.account3;

import com.google.gson.annotations.SerializedName;

public final class MasterUrlEntity {
    @SerializedName("MasterID")
    private String masterId = "";

    @SerializedName("ServiceName")
    private String serviceName = "";

    @SerializedName("LastUpdated")
    private String lastUpdated = "";

    public final String getLastUpdated() {
        return this.lastUpdated;
    }

    public final String getMasterId() {
        return this.masterId;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public final void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public final void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        // The fields are joined with single spaces, so "A", "B" and "C" give "A B C". A null field
        // prints as "null", and an empty field leaves a doubled space.
        StringBuilder builder = new StringBuilder();
        builder.append(this.masterId);
        builder.append(" ");
        builder.append(this.serviceName);
        builder.append(" ");
        builder.append(this.lastUpdated);
        return builder.toString();
    }
}
