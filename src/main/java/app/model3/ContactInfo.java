/*
 * Contact details (phone, email, an active flag and a message) that can be built from a JSON
 * object or passed through a Parcel. The creator reads fields back in the exact order
 * writeToParcel writes them, and it turns any null string into an empty one.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.common.ViewUtilsKt;

public final class ContactInfo implements Parcelable {
    public final boolean active;
   
    public final String message;
    public  String email;
    public String phone;

   
    public static final ContactInfoCreator CREATOR = new ContactInfoCreator();

    public ContactInfo(String phone, String email, boolean active, String message) {
        super();
        this.phone = phone;
        this.email = email;
        this.active = active;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match createFromParcel exactly: phone, email, active byte,
     * message.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.phone);
        parcel.writeString(this.email);
        // The boolean is written as a byte, 1 or 0, and read back as any non-zero byte meaning
        // true.
        parcel.writeByte(this.active ? (byte) 1 : (byte) 0);
        parcel.writeString(this.message);
    }

    public static final class ContactInfoCreator implements Parcelable.Creator<ContactInfo> {
        public ContactInfoCreator() {
        }

        public final ContactInfo fromJson(JSONObject json) {
            // optString yields an empty string for a missing key, and each value then goes through
            // trimToEmpty.
            String phone = ViewUtilsKt.trimToEmpty(json.optString("MaskedPhone"));
            String email = ViewUtilsKt.trimToEmpty(json.optString("MaskedEmail"));
            // A missing or non-boolean Status becomes false.
            boolean status = json.optBoolean("Status", false);
            String message = ViewUtilsKt.trimToEmpty(json.optString("Message"));
            return new ContactInfo(phone, email, status, message);
        }

        @Override
        public ContactInfo createFromParcel( Parcel parcel) {
            String phone = parcel.readString();
            // A null string read from the parcel becomes "", so the rebuilt object never holds a
            // null phone, email or message.
            if (phone == null) {
                phone = "";
            }


            String email = parcel.readString();
            if (email == null) {
                email = "";
            }

            boolean active = parcel.readByte() != (byte) 0;
            String message = parcel.readString();
            return new ContactInfo(phone, email, active, message != null ? message : "");
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    }
}
