/*
 * Limits the days a Material date picker lets the user pick. The picker carries this validator
 * inside its CalendarConstraints as a Parcelable, so the two bounds are written and read back as
 * two longs in the same order.
 */
package app.daterange;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.TimeZone;

/**
 * Calendar picker constraint that allows the days from minDate to maxDate (local time millis,
 * 0: no bound). The picker's UTC-midnight values are moved back by the zone offset before they
 * are compared, as the bounds given to the picker were moved forward by it.
 */
public final class RangeDateValidator implements CalendarConstraints.DateValidator {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static final Parcelable.Creator<RangeDateValidator> CREATOR = new Parcelable.Creator<RangeDateValidator>() {
        @Override
        public RangeDateValidator createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first long read becomes minDate,
            // which matches the order writeToParcel writes them in.
            return new RangeDateValidator(parcel.readLong(), parcel.readLong());
        }

        @Override
        public RangeDateValidator[] newArray(int size) {
            return new RangeDateValidator[size];
        }
    };

    public final long minDate;

    public final long maxDate;

    public RangeDateValidator(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    public boolean isValid(long date) {
        long dayStart = date - TimeZone.getDefault().getOffset(date);
        // Example at UTC+2: a picker value of midnight UTC, minus 7,200,000 ms, is local midnight
        // of that day. A minDate of 10:00 local that day passes, since midnight plus one day lies
        // after it. The day before ends exactly at that midnight and fails.
        return (minDate == 0 || dayStart + DAY_MILLIS > minDate) && (maxDate == 0 || dayStart <= maxDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(minDate);
        parcel.writeLong(maxDate);
    }
}
