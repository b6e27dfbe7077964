/*
 * Describes outage figures for one area (state, city, zip and coordinates) and can nest further
 * summaries of the same type. The creator's fromJson builds an instance from a JSON object and
 * recurses into the "Summaries" array to fill summaryList. writeToParcel and createFromParcel move
 * most fields, including the nested list, through a Parcel in one fixed order. The raw summaries
 * JSONArray is not parceled, so after unparceling it is an empty array while summaryList still
 * holds the nested entries.
 */
package outage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutageSummary implements Parcelable {

    public static final OutageSummaryCreator CREATOR = new OutageSummaryCreator(null);
    public int summaryId;
    public String stateName = "";
    public String cityName = "";
    public String zipCode = "";
    public int accountsAffected;
    public int totalCustomers;
    public int totalCustomersAffected;
    public int totalCustomersServed;
    /**
     * fromJson never sets this, so it stays "" on JSON-built objects and only carries a value
     * through a Parcel.
     */
    public String extra = "";
    public String createDate = "";
    public String updateDate = "";
    public String isActive = "";
    public JSONArray summaries = new JSONArray();
    public double latitude;
    public double longitude;
    public boolean countyChecked;
    /**
     * Like extra, fromJson never sets this, so it stays false there; only the Parcel path restores
     * it.
     */
    public boolean visible;
    /**
     * fromJson replaces this only when the "Summaries" array is non-empty; otherwise it stays the
     * empty list from this initializer.
     */
    public ArrayList<OutageSummary> summaryList = new ArrayList<>();

    public OutageSummary() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, "dest");
        dest.writeInt(summaryId);
        dest.writeString(stateName);
        dest.writeString(cityName);
        dest.writeString(zipCode);
        dest.writeInt(accountsAffected);
        dest.writeInt(totalCustomers);
        dest.writeString(extra);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(isActive);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte(countyChecked ? (byte) 1 : 0);
        dest.writeByte(visible ? (byte) 1 : 0);
        // Nested summaries are written with this class's own writeToParcel and read back through
        // CREATOR, so a tree of any depth is parceled recursively. The two counters after the list
        // come last, and createFromParcel must read them after the list in this order.
        dest.writeTypedList(summaryList);
        dest.writeInt(totalCustomersServed);
        dest.writeInt(totalCustomersAffected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class OutageSummaryCreator implements Parcelable.Creator {
        public OutageSummaryCreator(DefaultConstructorMarker marker) {
        }

        /**
         * The input must be non-null, since it is read at once with no replacement for null.
         * Missing string keys become "" through optString and missing int keys become 0.
         */
        public final OutageSummary fromJson(JSONObject jSONObject) {
            OutageSummary outageSummary = new OutageSummary();
            outageSummary.summaryId = jSONObject.optInt("OutageSummaryId");
            String state = jSONObject.optString("StateName");
            Preconditions.checkNotNullExpressionValue(state, "jSONObject.optString(\"StateName\")");
            outageSummary.stateName = state;
            outageSummary.accountsAffected = jSONObject.optInt("AccountAffected");
            outageSummary.totalCustomers = jSONObject.optInt("TotalCustomer");
            String zipCode = jSONObject.optString("ZipCode");
            Preconditions.checkNotNullExpressionValue(zipCode, "jSONObject.optString(\"ZipCode\")");
            outageSummary.zipCode = zipCode;
            String isActive = jSONObject.optString("IsActive");
            Preconditions.checkNotNullExpressionValue(isActive, "jSONObject.optString(\"IsActive\")");
            outageSummary.isActive = isActive;
            String createDate = jSONObject.optString("CreateDate");
            Preconditions.checkNotNullExpressionValue(createDate, "jSONObject.optString(\"CreateDate\")");
            outageSummary.createDate = createDate;
            String updateDate = jSONObject.optString("UpdateDate");
            Preconditions.checkNotNullExpressionValue(updateDate, "jSONObject.optString(\"UpdateDate\")");
            outageSummary.updateDate = updateDate;
            JSONArray summaries = jSONObject.optJSONArray("Summaries");
            if (summaries == null) {
                summaries = new JSONArray();
            }
            outageSummary.summaries = summaries;
            String cityName = jSONObject.optString("CityName");
            Preconditions.checkNotNullExpressionValue(cityName, "jSONObject.optString(\"CityName\")");
            outageSummary.cityName = cityName;
            outageSummary.countyChecked = jSONObject.optBoolean("countyChecked");
            // optDouble gives NaN when a key is missing or not numeric, so absent coordinates show
            // up as NaN rather than 0.
            outageSummary.latitude = jSONObject.optDouble("Latitude");
            outageSummary.longitude = jSONObject.optDouble("Longitude");
            outageSummary.totalCustomersServed = jSONObject.optInt("TotalCusomerServed");
            // For example, a "Summaries" array of two objects gives a summaryList of two entries,
            // each built by calling fromJson on its element, so nested arrays inside those are
            // handled the same way.
            if (outageSummary.summaries.length() > 0) {
                ArrayList<OutageSummary> summaryList = new ArrayList<OutageSummary>(
                        outageSummary.summaries.length());
                outageSummary.summaryList = summaryList;
                int length = outageSummary.summaries.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject summary = outageSummary.summaries.optJSONObject(i);
                    Preconditions.checkNotNullExpressionValue(summary, "outageInformation.summaries.optJSONObject(i)");
                    outageSummary.summaryList.add(this.fromJson(summary));
                }
            }
            outageSummary.totalCustomersAffected = jSONObject.optInt("TotalCustomerAffected");
            return outageSummary;
        }

        @Override
        public Object createFromParcel(Parcel source) {
            Preconditions.checkNotNullParameter(source, "parcel");
            // Each read mirrors a write in writeToParcel, field by field; swapping two reads of
            // the same type would put values in the wrong fields without any error.
            OutageSummary outageSummary = new OutageSummary();
            outageSummary.summaryId = source.readInt();
            String stateName = source.readString();
            outageSummary.stateName = stateName == null ? "" : stateName;
            String cityName = source.readString();
            outageSummary.cityName = cityName == null ? "" : cityName;
            String zipCode = source.readString();
            outageSummary.zipCode = zipCode == null ? "" : zipCode;
            outageSummary.accountsAffected = source.readInt();
            outageSummary.totalCustomers = source.readInt();
            String extra = source.readString();
            outageSummary.extra = extra == null ? "" : extra;
            String createDate = source.readString();
            outageSummary.createDate = createDate == null ? "" : createDate;
            String updateDate = source.readString();
            outageSummary.updateDate = updateDate == null ? "" : updateDate;
            String isActive = source.readString();
            outageSummary.isActive = isActive == null ? "" : isActive;
            outageSummary.latitude = source.readDouble();
            outageSummary.longitude = source.readDouble();
            outageSummary.countyChecked = source.readByte() != 0;
            outageSummary.visible = source.readByte() != 0;
            // Reads the length-prefixed list written by writeTypedList and uses this creator for
            // each element; a list written as null comes back null, and it is replaced with an
            // empty list.
            ArrayList summaryList = source.createTypedArrayList(CREATOR);
            if (summaryList == null) {
                summaryList = new ArrayList();
            }
            outageSummary.summaryList = (ArrayList<OutageSummary>) summaryList;
            outageSummary.totalCustomersServed = source.readInt();
            outageSummary.totalCustomersAffected = source.readInt();
            return outageSummary;
        }


        @Override
        public Object[] newArray(int size) {
            return new OutageSummary[size];
        }
    }
}
