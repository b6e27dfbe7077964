/*
 * Immutable security-question value with value equality over its id, text and control id. It is
 * built from a JSON object whose key names vary, or from a Parcel. The nested creator rebuilds
 * instances from parcels. It also turns a JSON array into a list, keeping only the object entries.
 */
package app.forms;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Preconditions;

import app.common.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.profile2.FragmentTransactionHelper;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SecurityQuestion implements Parcelable {
	/**
	 * Android looks up this field by name to unparcel instances. It also exposes parseList for
	 * JSON arrays.
	 */
	public static final SecurityQuestionCreator CREATOR = new SecurityQuestionCreator(null);

	public final int securityQuestionId;

	public final String securityQuestionText;

	public final String controlId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		Preconditions.checkNotNullParameter(parcel, "parcel");
		// The write order, id then text then control id, must match the reads in the Parcel
		// constructor.
		parcel.writeInt(securityQuestionId);
		parcel.writeString(securityQuestionText);
		parcel.writeString(controlId);
	}

	public SecurityQuestion(Parcel parcel) {
		int securityQuestionId1 = parcel.readInt();
		String securityQuestionText1 = parcel.readString();
		String controlId1 = parcel.readString();
		// Null strings read from the parcel become empty strings, so neither text field is null
		// afterwards.
		if (securityQuestionText1 == null) {
			securityQuestionText1 = "";
		}
		if (controlId1 == null) {
			controlId1 = "";
		}
		securityQuestionId = securityQuestionId1;
		securityQuestionText = securityQuestionText1;
		controlId = controlId1;
	}

	public SecurityQuestion(JSONObject jsonObject) {
		// A numeric SecurityQuestionId is preferred. QuestionId is read as a string and converted
		// only when that key is absent, so a payload with both keys uses SecurityQuestionId.
		int securityQuestionId1 = jsonObject.has("SecurityQuestionId") ? jsonObject.optInt("SecurityQuestionId") : ViewUtilsKt.toIntOrDefault(jsonObject.optString("QuestionId"), 0,1);
		// Lower-case controltext wins when it is present; otherwise ControlText is read, so either
		// spelling of the key is accepted.
		String securityQuestionText1 = jsonObject.optString(jsonObject.has("controltext") ? "controltext" : "ControlText");
		Preconditions.checkNotNullExpressionValue(securityQuestionText1, "if (jsonObject.has(\"cont\u2026.optString(\"ControlText\")");
		String controlId1 = jsonObject.optString("ControlId");
		Preconditions.checkNotNullExpressionValue(controlId1, "jsonObject.optString(\"ControlId\")");
		securityQuestionId = securityQuestionId1;
		securityQuestionText = securityQuestionText1;
		controlId = controlId1;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof SecurityQuestion)) {
			return false;
		}
		SecurityQuestion securityQuestion = (SecurityQuestion) other;
		if (securityQuestionId != securityQuestion.securityQuestionId) {
			return false;
		}
		if (!Preconditions.areEqual(securityQuestionText, securityQuestion.securityQuestionText)) {
			return false;
		}
		if (!Preconditions.areEqual(controlId, securityQuestion.controlId)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Combines all three fields, the same ones equals compares, so equal questions hash alike.
		return controlId.hashCode() + FragmentTransactionHelper.combineHash(securityQuestionText, securityQuestionId * 31, 31);
	}

	@Override
	public String toString() {
		StringBuilder sb = AutoPayUtils.builder("SecurityQuestion(securityQuestionId=");
		sb.append(securityQuestionId);
		sb.append(", securityQuestionText=");
		sb.append(securityQuestionText);
		sb.append(", controlId=");
		return AppUtils.finish(sb, controlId, ')');
	}

	public static final class SecurityQuestionCreator implements Parcelable.Creator {
		public SecurityQuestionCreator(DefaultConstructorMarker marker) {
		}

		@Override
		public Object createFromParcel(Parcel parcel) {
			Preconditions.checkNotNullParameter(parcel, "parcel");
			return new SecurityQuestion(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return new SecurityQuestion[size];
		}

		/**
		 * Entries that are not JSON objects, such as strings or nested arrays, are skipped rather
		 * than failing. For [obj, "x", obj] the result holds two questions, and an empty array
		 * gives an empty list.
		 */
		public final ArrayList<SecurityQuestion> parseList(JSONArray jsonArray) {
			ArrayList<SecurityQuestion> arrayList = new ArrayList<>();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				// The raw entry is checked first, so optJSONObject is only called where it yields
				// an object.
				if (jsonArray.opt(i) instanceof JSONObject) {
					JSONObject optJSONObject = jsonArray.optJSONObject(i);
					Preconditions.checkNotNullExpressionValue(optJSONObject, "jsonArray.optJSONObject(index)");
					arrayList.add(new SecurityQuestion(optJSONObject));
				}
			}
			return arrayList;
		}
	}
}
