/*
 * Serves as a Material date-picker validator that accepts a day when it lies within bounds taken
 * from a form field and falls on an allowed weekday. The constructor sets minDate from futureOnly
 * (now plus daysToBeSkipped days) and maxDate from previousOnly (now, or 18 years back for
 * dateOfBirth), then widens them to the start and end of their days; 0 means no bound. Bounds are
 * shifted forward by the default time zone offset, while isValid shifts the picked value back by
 * it before comparing. Parceling writes only the field's JSON, so a restored validator recomputes
 * its bounds against the current time.
 */
package dynamicform2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

import checks.Preconditions;
import app.form.FormField;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DateRangeValidator implements CalendarConstraints.DateValidator {
    /**
     * Parcelable needs this static CREATOR to rebuild the validator from a parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(null);

    public FormField field;

    public long minDate;

    public long maxDate;

    public static final class ParcelCreator implements Parcelable.Creator {
        public ParcelCreator(DefaultConstructorMarker constructorMarker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            try {
                Preconditions.checkNotNullParameter(parcel, "parcel");
                // A missing string becomes "{}", so a field is still built from an empty JSON
                // object.
                String readString = parcel.readString();
                if (readString == null) {
                    readString = "{}";
                }
                return new DateRangeValidator(FormField.createFromApiData(new JSONObject(readString)));
            } catch (Throwable thrown) {
                // Any failure, such as a JSONException, leaves unchanged and unchecked.
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public Object[] newArray(int i11) {
            return new DateRangeValidator[i11];
        }

        // Rethrows checked exceptions unchanged without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public DateRangeValidator(FormField formField) {
        Date date;
        Date date2;
        this.field = formField;
        if (formField.futureOnly) {
            Calendar instance = Calendar.getInstance();
            // For example, daysToBeSkipped 2 puts the lower bound two days after now; 0 keeps it
            // at today.
            instance.add(Calendar.DATE, this.field.daysToBeSkipped);
            instance.setTimeInMillis(instance.getTimeInMillis() + ((long) TimeZone.getDefault().getOffset(instance.getTimeInMillis())));
            date = instance.getTime();
        } else {
            date = null;
        }
        if (this.field.previousOnly) {
            Calendar instance2 = Calendar.getInstance();
            if (this.field.dateOfBirth) {
                // Field 1 is Calendar.YEAR: for a date of birth, the latest allowed day is 18
                // years before today.
                instance2.add(1, -18);
            }
            instance2.setTimeInMillis(instance2.getTimeInMillis() + ((long) TimeZone.getDefault().getOffset(instance2.getTimeInMillis())));
            date2 = instance2.getTime();
        } else {
            date2 = null;
        }
        if (date != null) {
            this.minDate = date.getTime();
        }
        if (date2 != null) {
            this.maxDate = date2.getTime();
        }
        // The lower bound starts at midnight, the upper bound ends at the last millisecond of its day.
        Calendar instance3 = Calendar.getInstance();
        // Bounds stay 0 unless set above, and 0 skips the rounding, so an unset bound still means
        // no limit in isValid.
        if (this.minDate != 0) {
            instance3.setTimeInMillis(this.minDate);
            instance3.set(Calendar.HOUR_OF_DAY, 0);
            instance3.set(Calendar.MINUTE, 0);
            instance3.set(13, 0);
            instance3.set(14, 0);
            this.minDate = instance3.getTimeInMillis();
        }
        if (this.maxDate != 0) {
            instance3.setTimeInMillis(this.maxDate);
            instance3.set(Calendar.HOUR_OF_DAY, 23);
            instance3.set(Calendar.MINUTE, 59);
            instance3.set(13, 59);
            instance3.set(14, 999);
            this.maxDate = instance3.getTimeInMillis();
        }
    }

    @Override
    public boolean isValid(long j11) {
        // The picker passes UTC midnight of the picked day. With an offset of +2 h, 7,200,000 ms
        // are subtracted, which gives the local midnight of that same date before the bounds and
        // the weekday are checked.
        long offset = j11 - ((long) TimeZone.getDefault().getOffset(j11));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(offset);
        long j12 = this.minDate;
        boolean inRange;
        // No bounds accepts any day; with only a maximum the day must be strictly before it; with
        // only a minimum it must be at or after it; with both, both ends are inclusive.
        if (j12 == 0 && this.maxDate == 0) {
            inRange = true;
        } else if (j12 == 0) {
            inRange = offset < this.maxDate;
        } else {
            long j13 = this.maxDate;
            inRange = j13 == 0 ? offset >= j12 : offset <= j13 && j12 <= offset;
        }
        // allowedDays is indexed Sunday = 0 through Saturday = 6 and must hold 7 entries.
        // allowHolidayList is read but has no effect on the result.
        boolean dayAllowed = this.field.allowedDays[instance.get(Calendar.DAY_OF_WEEK) - 1];
        boolean restricted = this.field.allowHolidayList;
        // A day must pass both the range check and the weekday check.
        return inRange && dayAllowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i11) {
        Preconditions.checkNotNullParameter(parcel, "dest");
        JSONObject jsonField = this.field.jsonField;
        String str = "{}";
        if (jsonField != null) {
            String jSONObject = jsonField.toString();
            if (jSONObject != null) {
                str = jSONObject;
            }
        }
        parcel.writeString(str);
    }
}
