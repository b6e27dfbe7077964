/*
 * Parcelable holder for outages, counts and coordinate entries. Its parcel form is empty, so an
 * instance rebuilt by the creator has all three lists null, and code receiving one through a
 * Parcel has to fill or null-check them.
 */
package outage;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.module.outage.model.OutageData;
import com.pelnelio.scm.module.outage.model.OutageLatLngData;

import java.util.ArrayList;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutageList implements Parcelable {

    public static final OutageListCreator CREATOR = new OutageListCreator(null);
    public ArrayList<OutageData> outages;
    public ArrayList<OutageCount> counts;
    public ArrayList<OutageLatLngData> latLngs;

    public OutageList() {
    }

    // The lists are not carried through the parcel.
    public OutageList(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes nothing after the check, matching the Parcel constructor that reads nothing; any
        // write added here needs a matching read there, in the same order.
        Preconditions.checkNotNullParameter(parcel, "parcel");
    }

    public static final class OutageListCreator implements Parcelable.Creator {
        public OutageListCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel source) {
            Preconditions.checkNotNullParameter(source, "parcel");
            return new OutageList(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new OutageList[size];
        }
    }
}
