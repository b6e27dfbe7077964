/*
 * Holds a state's id and name and moves them in and out of JSON and Android parcels. The parcel
 * constructor reads the two strings in the same order that writeToParcel writes them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StateInfo implements Parcelable
{
    public String stateId = "";
    public String stateName = "";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object from a parcel.
     */
    public static final StateInfoCreator CREATOR = new StateInfoCreator(null);

    public StateInfo() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.stateId);
        parcel.writeString(this.stateName);
    }

    public StateInfo(Parcel parcel) {
        String stateId = parcel.readString();
        // A null string read from the parcel becomes empty text, so neither field is left null.
        this.stateId = stateId == null ? "" : stateId;
        String stateName = parcel.readString();
        this.stateName = stateName != null ? stateName : "";
    }

    public static final class StateInfoCreator implements Parcelable.Creator<StateInfo> {
        public StateInfoCreator(DefaultConstructorMarker marker) {
        }

        public final StateInfo fromJson(JSONObject objectData) {
            StateInfo stateInfo = new StateInfo();
            // Unlike in MailingAddress, both keys are copied without a hasValue test, and
            // org.json's optString gives empty text for a missing key.
            String stateId = objectData.optString("StateId");
            Preconditions.checkNotNullExpressionValue(stateId, "objectData.optString(\"StateId\")");
            stateInfo.stateId = stateId;

            String stateName = objectData.optString("StateName");
            Preconditions.checkNotNullExpressionValue(stateName, "objectData.optString(\"StateName\")");
            stateInfo.stateName = stateName;

            return stateInfo;
        }

        @Override
        public StateInfo createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            // Delegates to the parcel constructor, which holds the read order.
            return new StateInfo(parcel);
        }

        @Override
        public StateInfo[] newArray(int size) {
            return new StateInfo[size];
        }
    }
}
