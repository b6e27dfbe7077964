package app.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import t6.e_2;

/**
 * Parcelable wrapper around a list of categories.
 */
public final class MessageCategories implements Parcelable {
	public static final MessageCategoriesCreator CREATOR;
	public ArrayList<MessageCategory> categories;

	public MessageCategories() {
		this.categories = new ArrayList(0);
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		e_2.h(parcel, "parcel");
		// Reading back needs MessageCategory.CREATOR and the same list order.
		parcel.writeTypedList(this.categories);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final class MessageCategoriesCreator implements Creator {
		@Override
		public Object createFromParcel(Parcel parcel) {
			e_2.h(parcel, "parcel");
			return new MessageCategories(parcel);
		}

		@Override
		public Object[] newArray(int i) {
			return new MessageCategories[i];
		}

		public MessageCategoriesCreator(ti.a_2 marker) {
		}
	}

	static {
		CREATOR = new MessageCategoriesCreator(null);
	}

	public MessageCategories(Parcel parcel) {
		// Starts from a fresh list so no older entries stay behind after reading.
		parcel.readTypedList(this.categories = new ArrayList(0), MessageCategory.CREATOR);
	}
}
