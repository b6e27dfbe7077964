/*
 * Map point of interest that the Google Maps clustering library can group, and that can be passed
 * between components as a Parcelable. An instance comes from one of three paths: the no-argument
 * constructor with its defaults, SnippetCreator.fromJson filling the fields from a server JSON
 * object, or createFromParcel restoring the twelve fields that writeToParcel wrote. The position
 * given to the clustering library is rebuilt from latitude and longitude on every call, so
 * changing those fields moves the marker.
 */
package app.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

public final class PlaceSnippet implements com.google.maps.android.clustering.ClusterItem, Parcelable {
    public int locationTypeId;
    public String locationType;
    public int rating;
    public String name;
    public double longitude;
    public double latitude;
    public String fpTitle;
    public String phoneNo;
    public String fpSubtitle;
    public String webSite;
    public long distance;
    public int rowNumber;

    @Override
    public LatLng getPosition() {
        // Builds a new LatLng on every call. LatLng takes latitude first, which is the reverse of
        // the order the two fields are written to the parcel.
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        // Every item reports the same fixed snippet text, and only the title changes, since it
        // comes from name.
        return "Snippet";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with createFromParcel: adding, removing or reordering a
        // field here without the same change there shifts every later read. Note that distance is
        // written between fpTitle and phoneNo, not next to the other numeric fields.
        checks.Preconditions.checkNotNullParameter(dest, "dest");
        dest.writeInt(locationTypeId);
        dest.writeString(locationType);
        dest.writeInt(rating);
        dest.writeString(name);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(fpTitle);
        dest.writeLong(distance);
        dest.writeString(phoneNo);
        dest.writeString(fpSubtitle);
        dest.writeString(webSite);
        dest.writeInt(rowNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final SnippetCreator CREATOR = new SnippetCreator(null);

    public static final class SnippetCreator implements Creator {
        public SnippetCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Missing keys do not throw. optInt and optLong give 0, optDouble gives NaN and optString
         * gives an empty string. So a response with no Latitude leaves a NaN coordinate, and a
         * missing Rating gives 0 instead of the constructor default of 1.
         */
        public final PlaceSnippet fromJson(final JSONObject jsonObject) {
            PlaceSnippet place = new PlaceSnippet();
            place.locationTypeId = (jsonObject.optInt("LocationTypeId"));
            String locationType1 = jsonObject.optString("LocationType");
            checks.Preconditions.checkNotNullExpressionValue(locationType1, "jsonObject.optString(\"LocationType\")");
            place.locationType = (locationType1);
            place.rating = (jsonObject.optInt("Rating"));
            String name = jsonObject.optString("NAME");
            checks.Preconditions.checkNotNullExpressionValue(name, "jsonObject.optString(\"NAME\")");
            place.name = (name);
            place.latitude = (jsonObject.optDouble("Latitude"));
            place.longitude = (jsonObject.optDouble("Longitude"));
            String fpTitle = jsonObject.optString("FpTitle");
            checks.Preconditions.checkNotNullExpressionValue(fpTitle, "jsonObject.optString(\"FpTitle\")");
            place.fpTitle = (fpTitle);
            place.distance = (jsonObject.optLong("Distance"));
            String phoneNo = jsonObject.optString("PhoneNo");
            checks.Preconditions.checkNotNullExpressionValue(phoneNo, "jsonObject.optString(\"PhoneNo\")");
            place.phoneNo = (phoneNo);
            String fpSubtitle = jsonObject.optString("FpSubtitle");
            checks.Preconditions.checkNotNullExpressionValue(fpSubtitle, "jsonObject.optString(\"FpSubtitle\")");
            place.fpSubtitle = (fpSubtitle);
            String webSite = jsonObject.optString("WebSite");
            checks.Preconditions.checkNotNullExpressionValue(webSite, "jsonObject.optString(\"WebSite\")");
            place.webSite = (webSite);
            // The key rn feeds rowNumber, and its absence replaces the constructor default of 1
            // with 0.
            place.rowNumber = (jsonObject.optInt("rn"));
            return place;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            checks.Preconditions.checkNotNullParameter(parcel, "parcel");
            PlaceSnippet item = new PlaceSnippet();
            item.locationTypeId = parcel.readInt();
            String locationType = parcel.readString();
            // Each text field read here maps a null string to an empty string, which keeps the
            // same non-null defaults the constructor sets.
            if (locationType == null) {
                locationType = "";
            }
            item.locationType = locationType;
            item.rating = parcel.readInt();
            String name = parcel.readString();
            if (name == null) {
                name = "";
            }
            item.name = name;
            item.longitude = parcel.readDouble();
            item.latitude = parcel.readDouble();
            String fpTitle = parcel.readString();
            if (fpTitle == null) {
                fpTitle = "";
            }
            item.fpTitle = fpTitle;
            item.distance = parcel.readLong();
            String phoneNo = parcel.readString();
            item.phoneNo = phoneNo != null ? phoneNo : "";
            String fpSubtitle = parcel.readString();
            item.fpSubtitle = fpSubtitle != null ? fpSubtitle : "";
            String webSite = parcel.readString();
            item.webSite = webSite != null ? webSite : "";
            item.rowNumber = parcel.readInt();
            return item;
        }

        @Override
        public Object[] newArray(int size) {
            return new PlaceSnippet[size];
        }
    }

    /**
     * These defaults make an item usable before any data arrives: rating and rowNumber start at 1,
     * and every text field starts as an empty string.
     */
    public PlaceSnippet() {
        this.locationType = "";
        this.rating = 1;
        this.name = "";
        // Default map position used until real coordinates are set
        this.longitude = -82.1812439;
        this.latitude = 28.2352886;
        this.fpTitle = "";
        this.fpSubtitle = "";
        this.phoneNo = "";
        this.webSite = "";
        this.rowNumber = 1;
    }
}
