/*
 * Represents a payment location built from a JSON object, usable both as a map cluster item and as
 * a Parcelable. fromJson copies keys into fields, fills all seven hour slots with one from-to time
 * range, and keeps the source object in json. writeToParcel writes only that JSON text.
 * createFromParcel parses it and runs fromJson again, so every field is rebuilt from json, and
 * anything set outside it, such as count, comes back at its default.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.clustering.ClusterItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Description</b>
 * <p>
 * Data entity for payment locations.
 * </p>
 */
public final class PaymentLocation implements ClusterItem, Parcelable {
    public double locationId;
    public String locationName = "";
    public String address1 = "";
    /**
     * email, contactNo and website start as NA, but fromJson overwrites them with optString, which
     * returns an empty string for a missing key. Afterwards only contactNo and website are set
     * back to NA.
     */
    public String email = "NA";
    public String contactNo = "NA";
    public String cityName = "";
    public String zipCode = "";
    public String payFromDay = "";
    public String payToday = "";
    public String payTimeFrom = "";
    public String payTimeTo = "";
    /**
     * latitude and longitude come from optDouble, which returns NaN when the key is missing or not
     * numeric; getPosition passes them to LatLng unchanged.
     */
    public double latitude;
    public double longitude;
    public String website = "NA";
    public String hoursSlot1 = "";
    public String hoursSlot2 = "";
    public String hoursSlot3 = "";
    public String hoursSlot4 = "";
    public String hoursSlot5 = "";
    public String hoursSlot6 = "";
    public String hoursSlot7 = "";
    public JSONObject json;
    /**
     * Used as the marker snippet; it is not written to the parcel, so it is 0 after a restore.
     */
    public int count;

    // Implementations for MapMarkerItem interface
    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return locationName;
    }

    @Override
    public String getSnippet() {
        // Counts of 1000 or more collapse to one label: 42 shows as 42, and 1500 shows as 999+.
        return count < 1000 ? String.valueOf(count) : "999+";
    }

    @Override
    public String toString() {
        // Empty parts still keep their separators, so an empty address and city with zip 12345
        // give ", , 12345".
        return address1 + ", " + cityName + ", " + zipCode;
    }

    public static final PaymentLocationCreator CREATOR = new PaymentLocationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the JSON text is written, so a field changed after fromJson without a matching
        // change in json is lost across the parcel.
        String jsonStr = json != null ? json.toString() : null;
        if (jsonStr == null) {
            jsonStr = "{}";
        }
        parcel.writeString(jsonStr);
    }

    public static final class PaymentLocationCreator implements Parcelable.Creator<PaymentLocation> {
        private PaymentLocationCreator() {}

        public final PaymentLocation fromJson(JSONObject jsonObject) {
            PaymentLocation loc = new PaymentLocation();
            // The argument must be non-null, because its methods are called directly with no
            // empty-object fallback.
            loc.locationId = jsonObject.optDouble("PaylocationId");
            loc.locationName = jsonObject.optString("LocationName");
            loc.address1 = jsonObject.optString("Address1");
            jsonObject.optString("Address2");
            loc.email = jsonObject.optString("Emailid");
            loc.contactNo = jsonObject.optString("ContactNo");
            jsonObject.optDouble("CityId");
            loc.cityName = jsonObject.optString("CityName");
            loc.zipCode = jsonObject.optString("ZipCode");
            loc.payFromDay = jsonObject.optString("PayFromDay");
            loc.payToday = jsonObject.optString("PayToday");
            loc.payTimeFrom = jsonObject.optString("PayTimeFrom");
            loc.payTimeTo = jsonObject.optString("PayTimeTo");
            loc.latitude = jsonObject.optDouble("PaymentLatitude");
            loc.longitude = jsonObject.optDouble("PaymentLongitude");
            loc.website = jsonObject.optString("PaymentLocWebsite");

            // Every hours slot shows the same opening time range
            String timeRange = loc.payTimeFrom + "-" + loc.payTimeTo;
            loc.hoursSlot1 = timeRange;
            loc.hoursSlot2 = timeRange;
            loc.hoursSlot3 = timeRange;
            loc.hoursSlot4 = timeRange;
            loc.hoursSlot5 = timeRange;
            loc.hoursSlot6 = timeRange;
            loc.hoursSlot7 = timeRange;

            loc.json = jsonObject;

            // Only an empty string is replaced; optString returns that for both a missing key and
            // an empty value.
            if (loc.contactNo.equals("")) {
                loc.contactNo = "NA";
            }
            if (loc.website.equals("")) {
                loc.website = "NA";
            }

            return loc;
        }

        @Override
        public PaymentLocation createFromParcel(Parcel parcel) {
            String jsonStr = parcel.readString();
            try {
                // A null string from the parcel is treated as an empty object, which yields a
                // location with NaN id and coordinates, empty strings, and NA as contact number
                // and website.
                return fromJson(new JSONObject(jsonStr != null ? jsonStr : "{}"));
            } catch (JSONException e) {
                // The checked JSONException is rethrown unwrapped, because createFromParcel cannot
                // declare it.
                throw sneakyThrow(e);
            }
        }

        @Override
        public PaymentLocation[] newArray(int size) {
            return new PaymentLocation[size];
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
