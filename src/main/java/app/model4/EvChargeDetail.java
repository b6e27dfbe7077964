/*
 * Holds one electric-vehicle charging record as display text, built either from a server JSON
 * object by fromJson or rebuilt from a Parcel by CREATOR after writeToParcel has flattened it.
 * Every field except status is a String, and status travels through the parcel as the text "true"
 * or "false". writeToParcel and createFromParcel must handle the same seventeen values in the same
 * order, because a Parcel carries no field names. Adding a field to only one of them shifts every
 * later value into the wrong field.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.common.ViewUtilsKt;
import checks.Preconditions;

public final class EvChargeDetail implements Parcelable {

    /**
     * Rebuilds an instance by reading the strings back in exactly the order writeToParcel wrote
     * them. The no-argument constructor sets the defaults first, and the reads then overwrite
     * every field. A null that was written comes back as null rather than the empty default.
     */
    public static final Parcelable.Creator<EvChargeDetail> CREATOR = new Parcelable.Creator<EvChargeDetail>() {

        @Override
        public EvChargeDetail createFromParcel(Parcel source) {
            EvChargeDetail evChargeDetail = new EvChargeDetail();

            evChargeDetail.evId = source.readString();
            evChargeDetail.imagePath = source.readString();
            evChargeDetail.name = source.readString();
            evChargeDetail.chargeOn = source.readString();
            evChargeDetail.currentChargeTime = source.readString();
            evChargeDetail.currentPlan = source.readString();
            evChargeDetail.currentRate = source.readString();
            evChargeDetail.recomendChargeTime = source.readString();
            evChargeDetail.timeRemainingCharge = source.readString();
            evChargeDetail.batteryStatus = source.readString();
            evChargeDetail.currentAverage = source.readString();
            evChargeDetail.drivingRange = source.readString();
            evChargeDetail.averageCost = source.readString();
            evChargeDetail.interiorTemperature = source.readString();
            evChargeDetail.scheduleChargeTime = source.readString();
            evChargeDetail.description = source.readString();

            // status was written as text. Any value other than exactly "true", such as "TRUE" or
            // "false", becomes FALSE, and a null string also becomes FALSE, so status never comes
            // back null.
            String value = source.readString();
            evChargeDetail.status = (value == null ? Boolean.FALSE : Boolean.valueOf(value.equals("true")));

            return evChargeDetail;
        }

        @Override
        public EvChargeDetail[] newArray(int size) {
            return new EvChargeDetail[size];
        }

    };

    /**
     * Each String field defaults to the empty string, so an instance made with the no-argument
     * constructor shows blanks rather than null.
     */
    public String evId = "";

    public String imagePath = "";

    public String name = "";

    public String chargeOn = "";

    public String currentChargeTime = "";

    public String currentPlan = "";

    public String currentRate = "";

    public String recomendChargeTime = "";

    public String timeRemainingCharge = "";

    public String batteryStatus = "";

    public String currentAverage = "";

    public String drivingRange = "";

    public String averageCost = "";

    public String interiorTemperature = "";

    public String scheduleChargeTime = "";

    public String description = "";

    /**
     * A boxed Boolean defaulting to false. writeToParcel unboxes it, so it must not be null when
     * the object is parceled.
     */
    public Boolean status = false;

    public EvChargeDetail() {
    }


    /**
     * A null argument is replaced by an empty object, so every string field then gets what
     * trimToEmpty makes of the empty string optString returns for an absent key, and status gets
     * false. The method never returns null, and the order of the assignments below does not
     * matter, since only the parcel methods depend on order.
     */
    public final static EvChargeDetail fromJson(JSONObject json) {

        if (json == null) {
            json = new JSONObject();
        }

        EvChargeDetail evChargeDetail = new EvChargeDetail();

        evChargeDetail.evId = ViewUtilsKt.trimToEmpty(json.optString("EVId"));
        evChargeDetail.imagePath = ViewUtilsKt.trimToEmpty(json.optString("ImagePath"));
        evChargeDetail.name = ViewUtilsKt.trimToEmpty(json.optString("Name"));
        evChargeDetail.chargeOn = ViewUtilsKt.trimToEmpty(json.optString("ChargeOn"));
        evChargeDetail.currentChargeTime = ViewUtilsKt.trimToEmpty(json.optString("CurrentChargeTime"));
        evChargeDetail.currentPlan = ViewUtilsKt.trimToEmpty(json.optString("CurrentPlan"));
        evChargeDetail.currentRate = ViewUtilsKt.trimToEmpty(json.optString("CurrentRate"));
        evChargeDetail.recomendChargeTime = ViewUtilsKt.trimToEmpty(json.optString("RecomendChargeTime"));
        evChargeDetail.timeRemainingCharge = ViewUtilsKt.trimToEmpty(json.optString("TimeRemainingCharge"));
        evChargeDetail.batteryStatus = ViewUtilsKt.trimToEmpty(json.optString("BatteryStatus"));
        evChargeDetail.currentAverage = ViewUtilsKt.trimToEmpty(json.optString("CurrentAverage"));
        evChargeDetail.drivingRange = ViewUtilsKt.trimToEmpty(json.optString("DrivingRange"));
        // The key is matched exactly as written, InteriorTemprature. Changing its spelling would
        // leave interiorTemperature empty for responses that use this key.
        evChargeDetail.interiorTemperature = ViewUtilsKt.trimToEmpty(json.optString("InteriorTemprature"));
        // averageCost is the response's "AvgDailyCost", as avgDailyCost is in EvChargeInfo.
        evChargeDetail.averageCost = ViewUtilsKt.trimToEmpty(json.optString("AvgDailyCost"));
        evChargeDetail.scheduleChargeTime = ViewUtilsKt.trimToEmpty(json.optString("ScheduleChargeTime"));
        evChargeDetail.description = ViewUtilsKt.trimToEmpty(json.optString("Description"));
        // optBoolean yields false when Status is absent. Unlike the string fields, this value does
        // not pass through trimToEmpty.
        evChargeDetail.status = json.optBoolean("Status");

        return evChargeDetail;
    }


    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.evId);
        parcel.writeString(this.imagePath);
        parcel.writeString(this.name);
        parcel.writeString(this.chargeOn);
        parcel.writeString(this.currentChargeTime);
        parcel.writeString(this.currentPlan);
        parcel.writeString(this.currentRate);
        parcel.writeString(this.recomendChargeTime);
        parcel.writeString(this.timeRemainingCharge);
        parcel.writeString(this.batteryStatus);
        parcel.writeString(this.currentAverage);
        parcel.writeString(this.drivingRange);
        parcel.writeString(this.averageCost);
        parcel.writeString(this.interiorTemperature);
        parcel.writeString(this.scheduleChargeTime);
        parcel.writeString(this.description);
        // The ternary below unboxes status, so a null status cannot be written. Its "true"/"false"
        // text is what createFromParcel compares against.
        Preconditions.checkNotNull(this.status);
        parcel.writeString(this.status ? "true" : "false");
    }

}
