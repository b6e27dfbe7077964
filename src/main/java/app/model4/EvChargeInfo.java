/*
 * Holds an electric-vehicle charging summary as display strings, filled from a server JSON object
 * by fromJson or restored from a Parcel through CREATOR after writeToParcel. It carries the same
 * kind of values as EvChargeDetail, but adds url, names the cost field avgDailyCost and has no
 * status flag. The parcel format is seventeen strings in a fixed sequence with no names, so
 * writeToParcel and createFromParcel must list the fields in the same order. In both, url sits
 * between timeRemainingCharge and batteryStatus.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.common.ViewUtilsKt;

public final class EvChargeInfo implements Parcelable {

    /**
     * Reads each string back in the order writeToParcel wrote it. A null written for a field comes
     * back as null, replacing the empty-string default set by the constructor.
     */
    public static final Parcelable.Creator<EvChargeInfo> CREATOR = new Parcelable.Creator<EvChargeInfo>() {

        @Override
        public EvChargeInfo createFromParcel(Parcel source) {
            EvChargeInfo evChargeInfo = new EvChargeInfo();

            evChargeInfo.evId = source.readString();
            evChargeInfo.imagePath = source.readString();
            evChargeInfo.name = source.readString();
            evChargeInfo.chargeOn = source.readString();
            evChargeInfo.currentChargeTime = source.readString();
            evChargeInfo.currentPlan = source.readString();
            evChargeInfo.currentRate = source.readString();
            evChargeInfo.recomendChargeTime = source.readString();
            evChargeInfo.timeRemainingCharge = source.readString();
            evChargeInfo.url = source.readString();
            evChargeInfo.batteryStatus = source.readString();
            evChargeInfo.currentAverage = source.readString();
            evChargeInfo.drivingRange = source.readString();
            evChargeInfo.avgDailyCost = source.readString();
            evChargeInfo.interiorTemperature = source.readString();
            evChargeInfo.scheduleChargeTime = source.readString();
            evChargeInfo.description = source.readString();

            return evChargeInfo;
        }

        @Override
        public EvChargeInfo[] newArray(int size) {
            return new EvChargeInfo[size];
        }

    };

    /**
     * Fields default to the empty string, so a bare instance displays blanks instead of null.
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

    /**
     * Filled from the response key URL. It is the only value here that EvChargeDetail does not
     * carry.
     */
    public String url = "";

    public String batteryStatus = "";

    public String currentAverage = "";

    public String drivingRange = "";

    /**
     * Filled from the response key AvgDailyCost; EvChargeDetail stores the same key in
     * averageCost.
     */
    public String avgDailyCost = "";

    public String interiorTemperature = "";

    public String scheduleChargeTime = "";

    public String description = "";

    public EvChargeInfo() {
    }


    /**
     * A null argument becomes an empty JSONObject, so every field then holds what trimToEmpty
     * makes of the empty string optString returns for an absent key. The method always returns a
     * new instance, and the assignment order here is free.
     */
    public final static EvChargeInfo fromJson(JSONObject json) {

        if (json == null) {
            json = new JSONObject();
        }

        EvChargeInfo evChargeInfo = new EvChargeInfo();

        evChargeInfo.evId = ViewUtilsKt.trimToEmpty(json.optString("EVId"));
        evChargeInfo.imagePath = ViewUtilsKt.trimToEmpty(json.optString("ImagePath"));
        evChargeInfo.name = ViewUtilsKt.trimToEmpty(json.optString("Name"));
        evChargeInfo.chargeOn = ViewUtilsKt.trimToEmpty(json.optString("ChargeOn"));
        evChargeInfo.currentChargeTime = ViewUtilsKt.trimToEmpty(json.optString("CurrentChargeTime"));
        evChargeInfo.currentPlan = ViewUtilsKt.trimToEmpty(json.optString("CurrentPlan"));
        evChargeInfo.currentRate = ViewUtilsKt.trimToEmpty(json.optString("CurrentRate"));
        evChargeInfo.recomendChargeTime = ViewUtilsKt.trimToEmpty(json.optString("RecomendChargeTime"));
        evChargeInfo.timeRemainingCharge = ViewUtilsKt.trimToEmpty(json.optString("TimeRemainingCharge"));
        evChargeInfo.url = ViewUtilsKt.trimToEmpty(json.optString("URL"));
        evChargeInfo.batteryStatus = ViewUtilsKt.trimToEmpty(json.optString("BatteryStatus"));
        evChargeInfo.currentAverage = ViewUtilsKt.trimToEmpty(json.optString("CurrentAverage"));
        evChargeInfo.drivingRange = ViewUtilsKt.trimToEmpty(json.optString("DrivingRange"));
        // The key spelling InteriorTemprature must match the response exactly, or
        // interiorTemperature stays empty.
        evChargeInfo.interiorTemperature = ViewUtilsKt.trimToEmpty(json.optString("InteriorTemprature"));
        evChargeInfo.avgDailyCost = ViewUtilsKt.trimToEmpty(json.optString("AvgDailyCost"));
        evChargeInfo.scheduleChargeTime = ViewUtilsKt.trimToEmpty(json.optString("ScheduleChargeTime"));
        evChargeInfo.description = ViewUtilsKt.trimToEmpty(json.optString("Description"));

        return evChargeInfo;
    }


    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * Writes the seventeen fields in the fixed order createFromParcel reads them. The flags
     * argument is not used.
     */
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
        parcel.writeString(this.url);
        parcel.writeString(this.batteryStatus);
        parcel.writeString(this.currentAverage);
        parcel.writeString(this.drivingRange);
        parcel.writeString(this.avgDailyCost);
        parcel.writeString(this.interiorTemperature);
        parcel.writeString(this.scheduleChargeTime);
        parcel.writeString(this.description);
    }

}
