/*
 * Immutable phone-type value with value equality over its code and name, built from a JSON object
 * or restored from a Parcel.
 */
package app.forms;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Preconditions;

import app.common.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

public final class PhoneType implements Parcelable {
	/**
	 * Android looks up this field by name to rebuild instances from a Parcel; it delegates to the
	 * Parcel constructor.
	 */
	public static final PhoneTypeCreator CREATOR = new PhoneTypeCreator(null);

	public final int masterCode;

	public final String typeName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		Preconditions.checkNotNullParameter(parcel, "parcel");
		// The write order, code then name, must match the read order in the Parcel constructor.
		parcel.writeInt(masterCode);
		parcel.writeString(typeName);
	}

	public PhoneType(Parcel parcel) {
		int masterCode1 = parcel.readInt();
		String typeName1 = parcel.readString();
		// A null name read from the parcel becomes an empty string, so typeName is never null
		// after unparceling.
		if (typeName1 == null) {
			typeName1 = "";
		}
		masterCode = masterCode1;
		typeName = typeName1;
	}

	public PhoneType(JSONObject jsonObject) {
		Preconditions.checkNotNullParameter(jsonObject, "jsonObject");
		// MasterCode is read with optString and converted through toIntOrDefault, so a number and
		// a numeric string in the JSON go through the same path.
		int r = ViewUtilsKt.toIntOrDefault(jsonObject.optString("MasterCode"), 0,1);
		String s = jsonObject.optString("Name");
		Preconditions.checkNotNullExpressionValue(s, "jsonObject.optString(\"Name\")");
		masterCode = r;
		typeName = s;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PhoneType)) {
			return false;
		}
		PhoneType phoneType = (PhoneType) other;
		if (masterCode != phoneType.masterCode) {
			return false;
		}
		if (!Preconditions.areEqual(typeName, phoneType.typeName)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Example: masterCode 2 and typeName "A" give 2*31 + 65 = 127. It uses the same two fields
		// as equals, so equal objects hash alike.
		return (masterCode * 31) + typeName.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = AutoPayUtils.builder("PhoneType(masterCode=");
		sb.append(masterCode);
		sb.append(", typeName=");
		return AppUtils.finish(sb, typeName, ')');
	}
	public static final class PhoneTypeCreator implements Parcelable.Creator {
		public PhoneTypeCreator(DefaultConstructorMarker marker) {
		}

		@Override
		public Object createFromParcel(Parcel parcel) {
			Preconditions.checkNotNullParameter(parcel, "parcel");
			return new PhoneType(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return new PhoneType[size];
		}
	}
}
