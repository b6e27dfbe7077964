/*
 * Parcelable holder for a list of outages and a list of counts. Its parcel form is empty:
 * writeToParcel writes nothing and the Parcel constructor reads nothing, so an unparceled instance
 * has both lists null.
 */
package outage;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.module.outage.model.OutageData;

import java.util.ArrayList;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutageDetails implements Parcelable {

    public static final OutageDetailsCreator CREATOR = new OutageDetailsCreator(null);
    public ArrayList<OutageData> outages;
    public ArrayList<OutageCount> counts;

    public OutageDetails() {
    }

    // The lists are not carried through the parcel.
    public OutageDetails(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the null check runs and no bytes are written, which keeps it in step with the
        // Parcel constructor that reads none.
        Preconditions.checkNotNullParameter(dest, "parcel");
    }

    public static final class OutageDetailsCreator implements Parcelable.Creator {

        public OutageDetailsCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            return new OutageDetails(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new OutageDetails[size];
        }
    }
}
