/*
 * Collects one donation's inputs, such as the payment method, the bill, the amount and the chosen
 * option, and computes the extra sum to donate. getRoundUpAmount either rounds the amount up to
 * the next whole unit or uses the chosen option's fixed value. The parcel carries paymentMethod,
 * bill, amount, createdAt, note and comment. All other fields come back at their defaults after
 * createFromParcel.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment.PaymentMethod;

import com.sus.scm_cosd.R;

import java.util.Date;

import strings.StringResolver;

import text.StringUtils;

public final class DonationRequest implements Parcelable {
    public PaymentMethod paymentMethod;
    public BillDetails2 bill;
    public double amount;
    public Date createdAt = new Date();
    public DonationAmountDetail donation;
    public int attempts;
    public String note = "";
    public String comment = "";
    public ContactDetails account;
    public UserAccount schedule;
    /** The donation option step two moves on with (1: continue with the chosen amount). */
    public int selectedOption;

    public final float getRoundUpAmount() {
        String donationTitle = donation != null ? donation.title : null;
        // When the chosen option's title matches the round-up label, the extra is the gap to the
        // next whole number. For example, amount 42.30 gives ceil 43 minus 42.30, about 0.70, and
        // a whole amount such as 42.0 gives 0.
        if (StringUtils.equals(donationTitle, StringResolver.getString(R.string.ML_Donate_Lbl_DonateRoundUp), true)) {
            return (float) (java.lang.Math.ceil(amount) - amount);
        } else {
            // Any other title returns that option's own value; with no chosen option the result is
            // 0.
            DonationAmountDetail detail = donation;
            return detail != null ? detail.value : 0f;
        }
    }

    // Parcelable implementation
    public static final Creator<DonationRequest> CREATOR = new Creator<DonationRequest>() {
        @Override
        public DonationRequest createFromParcel(Parcel source) {
            DonationRequest request = new DonationRequest();
            request.paymentMethod = source.readParcelable(PaymentMethod.class.getClassLoader());
            request.bill = source.readParcelable(BillDetails2.class.getClassLoader());
            request.amount = source.readDouble();
            // createdAt travels as a presence flag followed by the epoch milliseconds, so a null
            // date is restored as null rather than as the current time.
            if (source.readInt() != 0) {
                long time = source.readLong();
                request.createdAt = new Date(time);
            } else {
                request.createdAt = null;
            }
            String note = source.readString();
            request.note = note == null ? "" : note;
            String comment = source.readString();
            request.comment = comment == null ? "" : comment;
            return request;
        }

        @Override
        public DonationRequest[] newArray(int size) {
            return new DonationRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.paymentMethod, flags);
        parcel.writeParcelable(this.bill, flags);
        parcel.writeDouble(this.amount);
        if (this.createdAt != null) {
            parcel.writeInt(1);
            parcel.writeLong(this.createdAt.getTime());
        } else {
            parcel.writeInt(0);
        }
        // note and comment are the last two slots and are read back in this order, with null
        // becoming an empty string.
        parcel.writeString(this.note);
        parcel.writeString(this.comment);
    }
}
