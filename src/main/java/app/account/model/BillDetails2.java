/*
 * Holds one bill's values as display strings, built from a JSON object by CREATOR.fromJson and
 * passed between Android components as a Parcelable. fromJson copies each key into a field and
 * keeps the source object in json. writeToParcel writes the 21 string fields and then the JSON
 * text. createFromParcel reads them back in that same order, so the two methods must always change
 * together. Fields start as empty strings, and a null read from the parcel becomes an empty string
 * again.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.ViewUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillDetails2 implements Parcelable {
    public String usageType = "";
    public String usageThisPeriod = "";
    public String energyCharge = "";
    public String supplyServiceCharge = "";
    /**
     * Filled from the key DiscountsNConcessios, spelled exactly so; a different spelling would
     * make optString find nothing and leave this field empty.
     */
    public String discounts = "";
    public String billingPeriod = "";
    public String totalBillThisPeriod = "";
    public String amountOverdue = "";
    public String totalAmountDue = "";
    public String dueDate = "";
    public String paymentType = "";
    public String invoiceId = "";
    public String invoiceUrl = "";
    public String overDueAmount = "";
    /**
     * Filled from the objHansenBillDetail key as the text optString returns for it; it is not
     * parsed into separate fields.
     */
    public String billDetailJson = "";
    public String dueAmount = "";
    public String referenceNumber = "";
    public String customerNumber = "";
    public String customerName = "";
    public String emailId = "";
    public String thisPeriodOverdue = "";
    /**
     * The source object given to fromJson; it travels through the parcel with the fields, so a
     * restored instance still holds the raw keys.
     */
    public JSONObject json;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the read order in createFromParcel; inserting, removing or
        // swapping a write shifts every later field on the read side.
        parcel.writeString(usageType);
        parcel.writeString(usageThisPeriod);
        parcel.writeString(energyCharge);
        parcel.writeString(supplyServiceCharge);
        parcel.writeString(discounts);
        parcel.writeString(billingPeriod);
        parcel.writeString(totalBillThisPeriod);
        parcel.writeString(amountOverdue);
        parcel.writeString(totalAmountDue);
        parcel.writeString(dueDate);
        parcel.writeString(paymentType);
        parcel.writeString(invoiceId);
        parcel.writeString(invoiceUrl);
        parcel.writeString(overDueAmount);
        parcel.writeString(billDetailJson);
        parcel.writeString(dueAmount);
        parcel.writeString(referenceNumber);
        parcel.writeString(customerNumber);
        parcel.writeString(customerName);
        parcel.writeString(emailId);
        parcel.writeString(thisPeriodOverdue);
        // A null json is written as empty-object text, so the read side still finds a string in
        // the final slot.
        String jsonToString = json != null ? json.toString() : null;
        if (jsonToString == null) {
            jsonToString = "{}";
        }
        parcel.writeString(jsonToString);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild parceled instances; it
     * also provides fromJson for building a bill from a service response.
     */
    public static final BillDetailsCreator CREATOR = new BillDetailsCreator();

    public static final class BillDetailsCreator implements Parcelable.Creator<BillDetails2> {
        private BillDetailsCreator() {}

        public final BillDetails2 fromJson(JSONObject json) {
            // A null argument is replaced by an empty object, so every optString below returns an
            // empty string.
            if (json == null) {
                json = new JSONObject();
            }
            BillDetails2 data = new BillDetails2();
            data.json = json;
            data.usageType = ViewUtilsKt.trimToEmpty(json.optString("UsageType"));
            data.usageThisPeriod = ViewUtilsKt.trimToEmpty(json.optString("UsageThisPeriod"));
            data.energyCharge = ViewUtilsKt.trimToEmpty(json.optString("EnergyCharge"));
            data.supplyServiceCharge = ViewUtilsKt.trimToEmpty(json.optString("SupplyServiceCharge"));
            data.discounts = ViewUtilsKt.trimToEmpty(json.optString("DiscountsNConcessios"));
            data.billingPeriod = ViewUtilsKt.trimToEmpty(json.optString("BillingPeriod"));
            // The five amount keys (TotalBillThisPeriod, AmountOverdue, TotalAmountDue,
            // OverDueAmount and DueAmount) go through trimToEmpty and then formatDecimal with 2;
            // every other key gets trimToEmpty only.
            data.totalBillThisPeriod = ViewUtilsKt.formatDecimal(ViewUtilsKt.trimToEmpty(json.optString("TotalBillThisPeriod")), 2);
            data.amountOverdue = ViewUtilsKt.formatDecimal(ViewUtilsKt.trimToEmpty(json.optString("AmountOverdue")), 2);
            data.totalAmountDue = ViewUtilsKt.formatDecimal(ViewUtilsKt.trimToEmpty(json.optString("TotalAmountDue")), 2);
            data.dueDate = ViewUtilsKt.trimToEmpty(json.optString("DueDate"));
            data.paymentType = ViewUtilsKt.trimToEmpty(json.optString("PaymentType"));
            data.invoiceId = ViewUtilsKt.trimToEmpty(json.optString("InvoiceId"));
            data.invoiceUrl = ViewUtilsKt.trimToEmpty(json.optString("InvoiceUrl"));
            data.overDueAmount = ViewUtilsKt.formatDecimal(ViewUtilsKt.trimToEmpty(json.optString("OverDueAmount")), 2);
            data.billDetailJson = ViewUtilsKt.trimToEmpty(json.optString("objHansenBillDetail"));
            data.dueAmount = ViewUtilsKt.formatDecimal(ViewUtilsKt.trimToEmpty(json.optString("DueAmount")), 2);
            data.referenceNumber = ViewUtilsKt.trimToEmpty(json.optString("ReferenceNumber"));
            data.customerNumber = ViewUtilsKt.trimToEmpty(json.optString("CustomerNumber"));
            data.customerName = ViewUtilsKt.trimToEmpty(json.optString("CustomerName"));
            data.emailId = ViewUtilsKt.trimToEmpty(json.optString("EmailId"));
            data.thisPeriodOverdue = ViewUtilsKt.trimToEmpty(json.optString("ThisPeriodOverdue"));
            return data;
        }

        @Override
        public BillDetails2 createFromParcel(Parcel parcel) {
            // Each read takes the next string in write order and maps null back to an empty
            // string, so no string field is null after a restore.
            BillDetails2 data = new BillDetails2();
            String usageType = parcel.readString();
            data.usageType = usageType == null ? "" : usageType;
            String usageThisPeriod = parcel.readString();
            data.usageThisPeriod = usageThisPeriod == null ? "" : usageThisPeriod;
            String energyCharge = parcel.readString();
            data.energyCharge = energyCharge == null ? "" : energyCharge;
            String supplyServiceCharge = parcel.readString();
            data.supplyServiceCharge = supplyServiceCharge == null ? "" : supplyServiceCharge;
            String discounts = parcel.readString();
            data.discounts = discounts == null ? "" : discounts;
            String billingPeriod = parcel.readString();
            data.billingPeriod = billingPeriod == null ? "" : billingPeriod;
            String totalBillThisPeriod = parcel.readString();
            data.totalBillThisPeriod = totalBillThisPeriod == null ? "" : totalBillThisPeriod;
            String amountOverdue = parcel.readString();
            data.amountOverdue = amountOverdue == null ? "" : amountOverdue;
            String totalAmountDue = parcel.readString();
            data.totalAmountDue = totalAmountDue == null ? "" : totalAmountDue;
            String dueDate = parcel.readString();
            data.dueDate = dueDate == null ? "" : dueDate;
            String paymentType = parcel.readString();
            data.paymentType = paymentType == null ? "" : paymentType;
            String invoiceId = parcel.readString();
            data.invoiceId = invoiceId == null ? "" : invoiceId;
            String invoiceUrl = parcel.readString();
            data.invoiceUrl = invoiceUrl == null ? "" : invoiceUrl;
            String overDueAmount = parcel.readString();
            data.overDueAmount = overDueAmount == null ? "" : overDueAmount;
            String billDetailJson = parcel.readString();
            data.billDetailJson = billDetailJson == null ? "" : billDetailJson;
            String dueAmount = parcel.readString();
            data.dueAmount = dueAmount == null ? "" : dueAmount;
            String referenceNumber = parcel.readString();
            data.referenceNumber = referenceNumber == null ? "" : referenceNumber;
            String customerNumber = parcel.readString();
            data.customerNumber = customerNumber == null ? "" : customerNumber;
            String customerName = parcel.readString();
            data.customerName = customerName == null ? "" : customerName;
            String emailId = parcel.readString();
            data.emailId = emailId == null ? "" : emailId;
            String thisPeriodOverdue = parcel.readString();
            data.thisPeriodOverdue = thisPeriodOverdue == null ? "" : thisPeriodOverdue;
            // The last slot holds the JSON text written after the 21 fields.
            String readString = parcel.readString();
            if (readString == null) {
                readString = "()";
            }
            try {
                // The text is parsed into a new JSONObject, so the restored instance does not
                // share its json object with the one that was written.
                data.json = new JSONObject(readString);
            } catch (JSONException e) {
                // JSONException is checked and createFromParcel cannot declare it, so it is
                // rethrown unwrapped through sneakyThrow.
                throw sneakyThrow(e);
            }
            return data;
        }

        @Override
        public BillDetails2[] newArray(int size) {
            return new BillDetails2[size];
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the original exception escapes as is; the
            // RuntimeException return type only lets callers write throw sneakyThrow(e), which
            // tells the compiler the branch ends.
            throw (T) thrown;
        }
    }
}
