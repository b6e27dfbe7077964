/*
 * Describes one store location as received from the server, keeping every value as a String. It is
 * exposed to map code through MapItem and to other components through Parcelable. fromJson fills
 * the fields from a JSON object, and writeToParcel and CREATOR move all seventeen strings through
 * a Parcel in one fixed order. getLatLng turns the latitude and longitude text into numbers only
 * when a map position is requested.
 */
package app.model4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import app.common.ViewUtilsKt;
import checks.Preconditions;
import map.MapItem;

public final class StoreLocation implements Parcelable, MapItem {

    /**
     * Reads must mirror writeToParcel exactly. A string read into the wrong field raises no error;
     * that field just holds another field's value, and misplaced coordinates would then fail to
     * parse in getLatLng.
     */
    public static final Parcelable.Creator<StoreLocation> CREATOR = new Parcelable.Creator<StoreLocation>() {

        @Override
        public StoreLocation createFromParcel(Parcel source) {
            StoreLocation storeLocation = new StoreLocation();

            storeLocation.locationId = source.readString();
            storeLocation.locationName = source.readString();
            storeLocation.address1 = source.readString();
            storeLocation.address2 = source.readString();
            storeLocation.cityId = source.readString();
            storeLocation.zipcode = source.readString();
            storeLocation.latitude = source.readString();
            storeLocation.longitude = source.readString();
            storeLocation.rate = source.readString();
            storeLocation.accountNumber = source.readString();
            storeLocation.stateId = source.readString();
            storeLocation.isActive = source.readString();
            storeLocation.uom = source.readString();
            storeLocation.distance = source.readString();
            storeLocation.radius = source.readString();
            storeLocation.message = source.readString();
            storeLocation.status = source.readString();

            return storeLocation;
        }

        @Override
        public StoreLocation[] newArray(int size) {
            return new StoreLocation[size];
        }

    };

    public String locationId = "";

    public String locationName = "";

    public String address1 = "";

    public String address2 = "";

    public String cityId = "";

    public String zipcode = "";

    /**
     * Coordinates are kept as text. The "0.00" default only survives when an instance is built
     * without fromJson or a parcel, and getLatLng reads it as 0.0.
     */
    public String latitude = "0.00";

    public String longitude = "0.00";

    public String rate = "";

    public String accountNumber = "";

    public String stateId = "";

    /**
     * isActive, distance, radius and status are also plain text; nothing in this class converts or
     * compares them.
     */
    public String isActive = "";

    public String uom = "";

    public String distance = "";

    public String radius = "";

    public String message = "";

    public String status = "";

    public StoreLocation() {
    }

    /**
     * Only address1 is returned for the map; address2 is not joined to it.
     */
    @Override
    public String getAddress() {
        Preconditions.checkNotNull(this.address1);
        return this.address1;
    }

    @Override
    public LatLng getLatLng() {

        // Each coordinate string is parsed on every call; an empty or blank value, such as an
        // absent key turned into "" by fromJson, is read as 0, while a non-numeric value makes
        // parseDouble throw NumberFormatException.
        String text = this.latitude;

        // For example, latitude "28.5" yields 28.5, and "" yields 0.0. A null field gives a null
        // d2, which is then passed to checkNotNull before it is unboxed.
        Double d2 = (text == null ? null : Double.valueOf(
                text.trim().isEmpty() ? 0.0 : Double.parseDouble(text)));

        Preconditions.checkNotNull(d2);

        double doubleValue = d2;

        text = this.longitude;

        d2 = (text == null ? null : Double.valueOf(
                text.trim().isEmpty() ? 0.0 : Double.parseDouble(text)));

        Preconditions.checkNotNull(d2);

        // d2 now holds the longitude. The latitude was copied into doubleValue before d2 was
        // reused.
        return new LatLng(doubleValue, d2);
    }

    @Override
    public String getTitle() {
        Preconditions.checkNotNull(locationName);
        return locationName;
    }


    /**
     * A null argument becomes an empty object, so every field then gets what trimToEmpty makes of
     * optString's empty result. This includes latitude and longitude, which lose their "0.00"
     * default. Key names are matched exactly as written, with mixed casing such as LocationID and
     * CityId.
     */
    public final static StoreLocation fromJson(JSONObject json) {

        if (json == null) {
            json = new JSONObject();
        }

        StoreLocation storeLocation = new StoreLocation();

        storeLocation.locationId = ViewUtilsKt.trimToEmpty(json.optString("LocationID"));
        storeLocation.locationName = ViewUtilsKt.trimToEmpty(json.optString("LocationName"));
        storeLocation.address1 = ViewUtilsKt.trimToEmpty(json.optString("Address1"));
        storeLocation.address2 = ViewUtilsKt.trimToEmpty(json.optString("Address2"));
        storeLocation.cityId = ViewUtilsKt.trimToEmpty(json.optString("CityId"));
        storeLocation.zipcode = ViewUtilsKt.trimToEmpty(json.optString("Zipcode"));
        storeLocation.latitude = ViewUtilsKt.trimToEmpty(json.optString("Latitude"));
        storeLocation.longitude = ViewUtilsKt.trimToEmpty(json.optString("Longitude"));
        storeLocation.rate = ViewUtilsKt.trimToEmpty(json.optString("Rate"));
        storeLocation.accountNumber = ViewUtilsKt.trimToEmpty(json.optString("AccountNumber"));
        storeLocation.stateId = ViewUtilsKt.trimToEmpty(json.optString("StateID"));
        storeLocation.isActive = ViewUtilsKt.trimToEmpty(json.optString("IsActive"));
        storeLocation.uom = ViewUtilsKt.trimToEmpty(json.optString("UOM"));
        storeLocation.distance = ViewUtilsKt.trimToEmpty(json.optString("Distance"));
        storeLocation.radius = ViewUtilsKt.trimToEmpty(json.optString("Radius"));
        storeLocation.message = ViewUtilsKt.trimToEmpty(json.optString("Message"));
        storeLocation.status = ViewUtilsKt.trimToEmpty(json.optString("Status"));

        return storeLocation;
    }


    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    /**
     * Writes the seventeen strings in the order CREATOR reads them back; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.locationId);
        parcel.writeString(this.locationName);
        parcel.writeString(this.address1);
        parcel.writeString(this.address2);
        parcel.writeString(this.cityId);
        parcel.writeString(this.zipcode);
        parcel.writeString(this.latitude);
        parcel.writeString(this.longitude);
        parcel.writeString(this.rate);
        parcel.writeString(this.accountNumber);
        parcel.writeString(this.stateId);
        parcel.writeString(this.isActive);
        parcel.writeString(this.uom);
        parcel.writeString(this.distance);
        parcel.writeString(this.radius);
        parcel.writeString(this.message);
        parcel.writeString(this.status);
    }

}
