/*
 * Carries three outage counters, built either from a JSON response through the creator's fromJson
 * or from a Parcel. writeToParcel and the Parcel constructor handle the three ints in the same
 * order, and both sides must keep that order when a field is added.
 */
package outage;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutageCount implements Parcelable {

    /**
     * Android locates this creator through the CREATOR field name when it unparcels an
     * OutageCount.
     */
    public static final OutageCountCreator CREATOR = new OutageCountCreator(null);
    public int totalOutage;
    public int accountNumeric;
    public int totalCustomersServed;

    public OutageCount() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, "parcel");
        dest.writeInt(totalOutage);
        dest.writeInt(accountNumeric);
        dest.writeInt(totalCustomersServed);
    }

    /**
     * Must read in exactly the order writeToParcel writes, or values land in the wrong fields.
     */
    public OutageCount(Parcel in) {
        totalOutage = in.readInt();
        accountNumeric = in.readInt();
        totalCustomersServed = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class OutageCountCreator implements Parcelable.Creator {

        public OutageCountCreator(DefaultConstructorMarker marker) {
        }

        public final OutageCount fromJson(JSONObject jSONObject) {
            OutageCount outageCount = new OutageCount();
            // A null input is swapped for an empty object, so a null input and any missing key
            // both yield zero through optInt.
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            outageCount.totalOutage = jSONObject.optInt("TotalOutage");
            outageCount.accountNumeric = jSONObject.optInt("AccountNumberIsNumeric");
            outageCount.totalCustomersServed = jSONObject.optInt("TotalCusomerServed");
            return outageCount;
        }

        @Override
        public Object createFromParcel(Parcel source) {
            Preconditions.checkNotNullParameter(source, "parcel");
            return new OutageCount(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new OutageCount[size];
        }
    }
}
