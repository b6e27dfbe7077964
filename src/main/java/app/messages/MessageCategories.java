/*
 * Parcelable wrapper around a list of message categories. writeToParcel writes the list with
 * writeTypedList, and the Parcel constructor reads it back with MessageCategory.CREATOR, so both
 * sides must stay paired. The no-argument constructor starts with an empty list.
 */
package app.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import checks.Preconditions;

public final class MessageCategories implements Parcelable {
	public static final MessageCategoriesCreator CREATOR;
	public ArrayList<MessageCategory> categories;

	public MessageCategories() {
		this.categories = new ArrayList(0);
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		Preconditions.checkNotNullParameter(parcel, "parcel");
		parcel.writeTypedList(this.categories);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final class MessageCategoriesCreator implements Creator {
		@Override
		public Object createFromParcel(Parcel parcel) {
			Preconditions.checkNotNullParameter(parcel, "parcel");
			return new MessageCategories(parcel);
		}

		@Override
		public Object[] newArray(int i) {
			return new MessageCategories[i];
		}

		public MessageCategoriesCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
		}
	}

	static {
		CREATOR = new MessageCategoriesCreator(null);
	}

	/**
	 * Assigns a fresh list before filling it from the parcel.
	 */
	public MessageCategories(Parcel parcel) {
		parcel.readTypedList(this.categories = new ArrayList(0), MessageCategory.CREATOR);
	}
}
