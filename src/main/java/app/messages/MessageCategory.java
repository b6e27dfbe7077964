/*
 * Value object for one message category: a numeric id, a label and a mutable selected flag.
 * equals, hashCode and toString cover all three fields. In a parcel, the id is written as an int,
 * the label as a string and the flag as one byte.
 */
package app.messages;

import android.os.Parcel;
import android.os.Parcelable;

import app.billing.ui.AutoPayUtils;
import app.profile2.FragmentTransactionHelper;
import checks.Preconditions;

public final class MessageCategory implements Parcelable {
	public static final MessageCategoryCreator CREATOR;
	public final int categoryId;
	public final String label;
	/**
	 * Mutable, yet part of equals and hashCode, so changing it while the object is in a hash set
	 * or serves as a map key makes it unfindable.
	 */
	public boolean selected;
	
	public boolean isSelected() { return selected; }

	public void setSelected(boolean selected) { this.selected = selected; }

	public MessageCategory(int i, String str, boolean z) {
		Preconditions.checkNotNullParameter(str, "label");
		this.categoryId = i;
		this.label = str;
		this.selected = z;
	}

	/**
	 * Setting bit 4 in i2 discards z and forces selected to false. For example, (3, label, true,
	 * 4) yields selected false, while i2 = 0 keeps it true.
	 */
	public MessageCategory(int i, String str, boolean z, int i2) {
		this(i, str, (i2 & 4) != 0 ? false : z);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Two categories are equal only when id, label and selection all match, so the same category
	 * selected and unselected is unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (!(obj instanceof MessageCategory)) {
				return false;
			}
			MessageCategory messageCategory = (MessageCategory) obj;
			if (this.categoryId != messageCategory.categoryId) {
				return false;
			}
			if (!Preconditions.areEqual(this.label, messageCategory.label)) {
				return false;
			}
			if (this.selected != messageCategory.selected) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Starts from categoryId times 31, folds in the label through combineHash, then adds 1 when
	 * selected. Two objects that differ only in selection therefore get hashes one apart.
	 */
	@Override
	public int hashCode() {
		int a = this.categoryId * 31;
		a = FragmentTransactionHelper.combineHash(label, a, 31);
		boolean z = this.selected;
		if (z) {
			z = z;
		}
		return a + (z ? 1 : 0);
	}

	@Override
	public String toString() {
		StringBuilder builder = AutoPayUtils.newBuilder("MessageCategory(categoryId=");
		builder.append(this.categoryId);
		builder.append(", label=");
		builder.append(this.label);
		builder.append(", selected=");
		builder.append(this.selected);
		builder.append(')');
		return builder.toString();
	}

	public static final class MessageCategoryCreator implements Creator {
		@Override
		public Object createFromParcel(Parcel parcel) {
			Preconditions.checkNotNullParameter(parcel, "parcel");
			int readInt = parcel.readInt();
			String readString = parcel.readString();
			if (readString == null) {
				readString = "";
			}
			// Any non-zero byte reads as selected, which matches the 1 or 0 byte that
			// writeToParcel emits.
			boolean z = parcel.readByte() != (byte) 0;
			return new MessageCategory(readInt, readString, z);
		}

		@Override
		public Object[] newArray(int i) {
			return new MessageCategory[i];
		}

		public MessageCategoryCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
		}
	}

	static {
		CREATOR = new MessageCategoryCreator(null);
	}

	/**
	 * The write order of id, label and selection byte must match createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		Preconditions.checkNotNullParameter(parcel, "parcel");
		parcel.writeInt(this.categoryId);
		parcel.writeString(this.label);
		parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
	}
}
