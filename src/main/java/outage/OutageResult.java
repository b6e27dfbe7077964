/*
 * Pairs an outage list with outage details. Only details goes through a Parcel, so after a round
 * trip list is null and details is an OutageDetails with null lists, or null if details was null
 * when written.
 */
package outage;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutageResult implements Parcelable {

    public static final OutageResultCreator CREATOR = new OutageResultCreator(null);
    public OutageList list;
    public OutageDetails details;

    public OutageResult() {
    }

    // Only the details are carried through the parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, "parcel");
        dest.writeParcelable(details, flags);
    }

    public OutageResult(Parcel in) {
        // The class loader of OutageDetails lets readParcelable resolve that class and its
        // CREATOR; this single read pairs with the single write in writeToParcel.
        details = in.readParcelable(OutageDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class OutageResultCreator implements Parcelable.Creator {

        public OutageResultCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            return new OutageResult(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new OutageResult[size];
        }
    }
}
