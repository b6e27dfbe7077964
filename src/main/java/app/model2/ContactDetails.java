/*
 * Parcelable holder for a contact's address, phone, email and name as eight strings. writeToParcel
 * and the creator move them in the same fixed order. Unparceled fields are never null, because a
 * null read becomes an empty string.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContactDetails implements android.os.Parcelable {

    /**
     * Every field starts as an empty string, so a new instance has no null fields.
     */
    public String street = "";
    public String city = "";
    public String state = "";
    public String zip = "";
    public String country = "";
    public String phone = "";
    public String email = "";
    public String name = "";

    /**
     * The write order is street, city, state, zip, country, phone, email, name, and it must match
     * the read order in createFromParcel; changing either side shifts values into the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.street);
        parcel.writeString(this.city);
        parcel.writeString(this.state);
        parcel.writeString(this.zip);
        parcel.writeString(this.country);
        parcel.writeString(this.phone);
        parcel.writeString(this.email);
        parcel.writeString(this.name);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Parcel uses to rebuild instances; the constructor ignores its marker argument.
     */
    public static final class ContactDetailsCreator implements Parcelable.Creator {

        public ContactDetailsCreator(DefaultConstructorMarker constructorMarker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            ContactDetails contactDetails = new ContactDetails();
            String street = parcel.readString();
            // A null read, for example when null was written, falls back to "" so the field keeps
            // its non-null default.
            if (street == null) {
                street = "";
            }
            contactDetails.street = street;
            String city = parcel.readString();
            if (city == null) {
                city = "";
            }
            contactDetails.city = city;
            String state = parcel.readString();
            if (state == null) {
                state = "";
            }
            contactDetails.state = state;
            String zip = parcel.readString();
            if (zip == null) {
                zip = "";
            }
            contactDetails.zip = zip;
            String country = parcel.readString();
            if (country == null) {
                country = "";
            }
            contactDetails.country = country;
            String phone = parcel.readString();
            if (phone == null) {
                phone = "";
            }
            contactDetails.phone = phone;
            String email = parcel.readString();
            if (email == null) {
                email = "";
            }
            contactDetails.email = email;
            String name = parcel.readString();
            contactDetails.name = name == null ? "" : name;
            return contactDetails;
        }

        /**
         * Allocates a typed ContactDetails array of the requested length for Parcel array reads.
         */
        @Override
        public Object[] newArray(int i) {
            return new ContactDetails[i];
        }
    }

    /**
     * Parcelable lookup relies on this public static field named CREATOR.
     */
    public static final ContactDetailsCreator CREATOR = new ContactDetailsCreator(null);
}
