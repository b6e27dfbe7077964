/*
 * Holds one maintenance notice (code, duration, date, detail, status). It can travel between
 * components as a Parcelable or be built from a JSON response. writeToParcel and the Parcel
 * constructor handle the same five fields in the same order: the int first, then four strings.
 * CREATOR's fromJson fills a fresh instance from the first row of two JSON tables, and keeps the
 * defaults when either table is missing or empty.
 */
package maintenance;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import checks.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MaintenanceInfo implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    public int code;
    /**
     * These defaults survive when fromJson finds no data: duration "0" and the other strings
     * empty. fromJson never sets code, so it stays 0 for JSON-built instances.
     */
    public String duration = "0";
    public String date = "";
    public String detail = "";
    public String status = "";

    public MaintenanceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkParameterNotNull(parcel, "parcel");
        parcel.writeInt(this.code);
        parcel.writeString(this.duration);
        parcel.writeString(this.date);
        parcel.writeString(this.detail);
        parcel.writeString(this.status);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A null string in the parcel becomes "", so
     * no field is null after unparceling, and a null duration becomes "" rather than the no-arg
     * default "0".
     */
    public MaintenanceInfo(Parcel parcel) {
        this.code = parcel.readInt();
        String readDuration = parcel.readString();
        this.duration = readDuration == null ? "" : readDuration;
        String readDate = parcel.readString();
        this.date = readDate == null ? "" : readDate;
        String readDetail = parcel.readString();
        this.detail = readDetail == null ? "" : readDetail;
        String readStatus = parcel.readString();
        this.status = readStatus == null ? "" : readStatus;
    }

    public static final class Creator implements Parcelable.Creator {
        public Creator(DefaultConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkParameterNotNull(parcel, "parcel");
            return new MaintenanceInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            return new MaintenanceInfo[size];
        }

        /**
         * Fields are filled only when Table2 and Table1 both have at least one element. Status
         * comes from Table2[0]; date, duration and detail come from Table1[0]. Example: an empty
         * Table2 gives an instance with all defaults even if Table1 has data. getJSONObject throws
         * JSONException when element 0 is not an object.
         */
        public final MaintenanceInfo fromJson(JSONObject jsonObject) throws JSONException {
            MaintenanceInfo maintenanceInfo = new MaintenanceInfo();
            JSONArray detailsArray = jsonObject.optJSONArray("Table1");
            JSONArray statusArray = jsonObject.optJSONArray("Table2");
            if (statusArray != null && statusArray.length() > 0) {
                JSONObject statusObject = statusArray.getJSONObject(0);
                String status = statusObject.optString("Status");
                if (detailsArray != null && detailsArray.length() > 0) {
                    JSONObject dateObject = detailsArray.getJSONObject(0);
                    String date = dateObject.optString("MDate");
                    Preconditions.checkValueNotNull(date, "maintainanceJsonObject1.…ect(0).optString(\"MDate\")");
                    maintenanceInfo.date = date;
                    JSONObject durationObject = detailsArray.getJSONObject(0);
                    // optString returns "" when the key is absent, and "" then fails the parse
                    // below.
                    String duration = durationObject.optString("MDuration");
                    // a duration that is not a whole number falls back to "0"
                    try {
                        Preconditions.checkValueNotNull(duration, "duration");
                        // The parsed number is discarded; the parse only validates, and the
                        // original string is what gets stored. Example: "45" is kept as "45",
                        // while "1.5" or "" throws and becomes "0".
                        Integer.parseInt(duration);
                    } catch (Exception e) {
                        duration = "0";
                    }
                    maintenanceInfo.duration = duration;
                    JSONObject detailObject = detailsArray.getJSONObject(0);
                    String detail = detailObject.optString("MDetail");
                    Preconditions.checkValueNotNull(detail, "maintainanceJsonObject1.…t(0).optString(\"MDetail\")");
                    maintenanceInfo.detail = detail;
                    Preconditions.checkValueNotNull(status, "status");
                    maintenanceInfo.status = status;
                }
            }
            return maintenanceInfo;
        }
    }
}
