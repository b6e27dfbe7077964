/*
 * Represents one meter as a selectable option, with its meter number used as both title and option
 * id and its address as the subtitle. Instances are built in one of two ways: from a JSON object
 * through the creator's fromJson, which also keeps the whole object as text, or from an Android
 * Parcel whose read order must match writeToParcel. stripLeadingZeros returns the meter number
 * without its leading zeros and leaves the stored field unchanged.
 */
package app.usage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.chooser.OptionItem;
import app.common.ViewUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import textutil.MatchResultImpl;
import text.StringUtils;

public final class MeterInfo extends OptionItem {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; the same
     * object also provides fromJson.
     */
    public static final MeterInfoCreator CREATOR = new MeterInfoCreator(null);

    public String meterType;
    public String meterNumber;
    public String status;
    public String address;
    public boolean ami;
    public String rawJson;

    /**
     * Every text field starts as an empty string and ami starts true. The Parcel constructor runs
     * this first, so rawJson, which writeToParcel never writes, keeps this empty default in a
     * parceled copy.
     */
    public MeterInfo() {
        this.meterType = "";
        this.meterNumber = "";
        this.status = "";
        this.address = "";
        this.ami = true;
        this.rawJson = "";
    }

    @Override
    public String getTitle() {
        return this.meterNumber;
    }

    @Override
    public String getSubtitle() {
        return this.address;
    }

    @Override
    public String getOptionId() {
        return this.meterNumber;
    }

    /**
     * The pattern matches a run of zeros at the start, but its lookahead refuses to consume the
     * whole string. So "000123" loses "000" and becomes "123", while "0000" loses only three zeros
     * and stays "0".
     */
    public final String stripLeadingZeros() {
        String number = this.meterNumber;
        Pattern pattern = Pattern.compile("^0+(?!$)");
        String input = this.meterNumber;
        Matcher matcher = pattern.matcher(input);
        String leadingZeros = null;
        MatchResultImpl result;
        if (!matcher.find(0)) {
            result = null;
        } else {
            result = new MatchResultImpl(matcher, input);
        }
        if (result != null) {
            leadingZeros = result.matcher.group();
        }

        String stripped = ViewUtilsKt.trimToEmpty(leadingZeros);

        // Remove the first occurrence of the leading zeros
        int start = StringUtils.indexOf(number, stripped, 0, false, 2);
        if (start >= 0) {
            int end = stripped.length() + start;
            if (end < start) {
                throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + start + ").");
            }
            number = new StringBuilder().append(number, 0, start).append((CharSequence) "").append(number, end, number.length()).toString();
        }
        return number;
    }

    /**
     * Writes the four strings, then ami as "1" or "0". The Parcel constructor reads them back in
     * exactly this order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.meterType);
        parcel.writeString(this.meterNumber);
        parcel.writeString(this.status);
        parcel.writeString(this.address);
        parcel.writeString(this.ami ? "1" : "0");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each missing string reads back as empty, and ami is true only when the stored text is
     * exactly "1".
     */
    public MeterInfo(Parcel parcel) {
        this();
        String meterType = parcel.readString();
        if (meterType == null) {
            meterType = "";
        }

        this.meterType = meterType;
        meterType = parcel.readString();
        if (meterType == null) {
            meterType = "";
        }

        this.meterNumber = meterType;
        meterType = parcel.readString();
        if (meterType == null) {
            meterType = "";
        }

        this.status = meterType;
        meterType = parcel.readString();
        if (meterType == null) {
            meterType = "";
        }

        this.address = meterType;
        this.ami = Intrinsics.areEqual(parcel.readString(), "1");
    }

    public static final class MeterInfoCreator implements Parcelable.Creator {
        public MeterInfoCreator(DefaultConstructorMarker marker) {
        }

        /**
         * A null object is treated as an empty one, and keys absent from it come back from
         * optString as empty strings. ami is set from IsAMI matching either "true" or "1", and
         * this replaces the constructor's default of true.
         */
        public final MeterInfo fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }

            JSONObject innerJsonObject = jsonObject;
            MeterInfo meter = new MeterInfo();
            String value = innerJsonObject.toString();
            meter.rawJson = value;
            meter.ami = StringUtils.equals(innerJsonObject.optString("IsAMI"), "true", true) || StringUtils.equals(innerJsonObject.optString("IsAMI"), "1", true);
            value = innerJsonObject.optString("MeterType");
            meter.meterType = value;
            value = innerJsonObject.optString("MeterNumber");
            meter.meterNumber = value;
            value = innerJsonObject.optString("Status");
            meter.status = value;
            value = innerJsonObject.optString("Address");
            meter.address = value;
            return meter;
        }

        @Override
        public MeterInfo createFromParcel(Parcel parcel) {
            return new MeterInfo(parcel);
        }

        @Override
        public MeterInfo[] newArray(int size) {
            return new MeterInfo[size];
        }
    }
}
