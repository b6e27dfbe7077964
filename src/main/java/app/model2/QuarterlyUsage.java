/*
 * Parcelable record of an account's usage for one quarter: account number, quarter label,
 * percentage and duration. Instances come from a parcel through the Parcel constructor, or from
 * JSON through the creator's fromJson.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QuarterlyUsage implements Parcelable {

    public int accountNumber;

    public String quarter = "";

    public double percentage;

    /**
     * The default of 6 applies only to the no-argument constructor; the parcel and JSON paths both
     * overwrite it.
     */
    public int duration = 6;

    public QuarterlyUsage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, string, double, int; the Parcel constructor must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.accountNumber);
        parcel.writeString(this.quarter);
        parcel.writeDouble(this.percentage);
        parcel.writeInt(this.duration);
    }

    public QuarterlyUsage(Parcel parcel) {
        accountNumber = parcel.readInt();
        String quarterValue = parcel.readString();
        // A null quarter becomes "" so the field is never null after unparceling.
        quarter = quarterValue != null ? quarterValue : "";
        percentage = parcel.readDouble();
        duration = parcel.readInt();
    }

    public static final class QuarterlyUsageCreator implements Parcelable.Creator {

        public QuarterlyUsageCreator(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Missing keys yield the org.json defaults: 0 for AccountNumber and Duration, NaN for
         * Percentage and "" for Quarter. So a JSON object without Duration gives a duration of 0,
         * not 6.
         */
        public final QuarterlyUsage fromJson(JSONObject jsonObject) {
            QuarterlyUsage quarterlyUsage = new QuarterlyUsage();
            quarterlyUsage.accountNumber = jsonObject.optInt("AccountNumber");
            String quarterValue = jsonObject.optString("Quarter");
            Preconditions.checkNotNullExpressionValue(quarterValue, "jsonObject.optString(\"Quarter\")");
            quarterlyUsage.quarter = quarterValue;
            quarterlyUsage.percentage = jsonObject.optDouble("Percentage");
            quarterlyUsage.duration = jsonObject.optInt("Duration");
            return quarterlyUsage;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            return new QuarterlyUsage(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new QuarterlyUsage[i];
        }
    }

    /**
     * Parcelable lookup uses this CREATOR field; the marker argument is unused.
     */
    public static final QuarterlyUsage.QuarterlyUsageCreator CREATOR = new QuarterlyUsageCreator(null);
}
