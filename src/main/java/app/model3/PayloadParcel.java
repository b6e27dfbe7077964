package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of an int code and a text. The creator reads the int first, then the string,
 * mirroring writeToParcel, and a null text comes back as an empty string.
 */
public final class PayloadParcel implements Parcelable {
    public final int code;
    public final String text;
    public static final PayloadCreator CREATOR = new PayloadCreator();

    public PayloadParcel(int code, String data) {
        super();
        this.code = code;
      this.text = data;
    }

    @Override
    public void writeToParcel(Parcel parcel,int flags) {
        // The int is written before the string, and createFromParcel depends on that order.
        parcel.writeInt(this.code);


       parcel.writeString(this.text);

    }

    @Override
  
    public int describeContents() {
        return 0;
    }

    public static final class PayloadCreator implements Parcelable.Creator<PayloadParcel> {
        public PayloadCreator() {
        }

        @Override
       
        public PayloadParcel createFromParcel( Parcel parcel) {
            int status = parcel.readInt();
            String data = parcel.readString();
            // For example, an object written with null text comes back with text "".
            if (data == null) {
                data = "";
            }

            return new PayloadParcel(status, data);
        }

        @Override
       
        public PayloadParcel[] newArray(int size) {
            return new PayloadParcel[size];
        }
    }
}
