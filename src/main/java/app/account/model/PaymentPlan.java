/*
 * Builds a PaymentPlan from a nested JSON response. The input holds top-level plan fields, a
 * nested status object, an invoices array and a schedules array. Every missing object or array is
 * replaced with an empty one before use, so parsing never dereferences null. The invoices array
 * yields one Invoice per element. The schedules array yields one Schedule per element, carrying
 * four trimmed strings. Both lists are presized to their array lengths and read back through the
 * public fields or getSchedules.
 */
package app.account.model;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import app.common.ViewUtilsKt;

public final class PaymentPlan {
    /**
     * Both lists stay null until fromJson assigns them, so a PaymentPlan made with the bare
     * constructor has neither list.
     */
    public ArrayList<Invoice> invoices;
    public ArrayList<Schedule> schedules;
    /**
     * status and statusStartDate come from the nested paymentPlanStatus object, not from top-level
     * keys.
     */
    public String status = "";
    public String statusStartDate = "";
    public String paymentPlanId = "";
    public String startDate = "";
    public String endDate = "";
    public String cancelReason = "";
    public String instalmentFrequency = "";
    public String planDuration = "";

    public static final class Invoice {
    }

    /**
     * Each Schedule's fields are filled from one element of the schedules array.
     */
    public static final class Schedule {
        public String date = "";
        public String installmentAmount = "";
        public String datePaid = "";
        public String status = "";
    }

    // Several values are read from the JSON but not stored.
    public static final PaymentPlan fromJson(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        PaymentPlan paymentPlan = new PaymentPlan();
        ViewUtilsKt.trimToEmpty(json.optString("customerId"));
        ViewUtilsKt.trimToEmpty(json.optString("paymentPlanType"));
        // If paymentPlanStatus is missing or not an object, an empty object stands in, so status
        // and statusStartDate fall back to optString's "".
        JSONObject statusJson = json.optJSONObject("paymentPlanStatus");
        if (statusJson == null) {
            statusJson = new JSONObject();
        }
        paymentPlan.status = ViewUtilsKt.trimToEmpty(statusJson.optString("status"));
        paymentPlan.statusStartDate = ViewUtilsKt.trimToEmpty(statusJson.optString("startDate"));
        ViewUtilsKt.trimToEmpty(json.optString("quotedDate"));
        paymentPlan.paymentPlanId = ViewUtilsKt.trimToEmpty(json.optString("paymentPlanId"));
        ViewUtilsKt.trimToEmpty(json.optString("quotedExpiryDate"));
        // This top-level startDate is a different key from paymentPlanStatus.startDate, which is
        // read on the line that sets statusStartDate.
        paymentPlan.startDate = ViewUtilsKt.trimToEmpty(json.optString("startDate"));
        paymentPlan.endDate = ViewUtilsKt.trimToEmpty(json.optString("endDate"));
        paymentPlan.cancelReason = ViewUtilsKt.trimToEmpty(json.optString("cancelReason"));
        ViewUtilsKt.trimToEmpty(json.optString("amountToBePaid"));
        paymentPlan.instalmentFrequency = ViewUtilsKt.trimToEmpty(json.optString("instalmentFrequency"));
        paymentPlan.planDuration = ViewUtilsKt.trimToEmpty(json.optString("planDuration"));
        ViewUtilsKt.trimToEmpty(json.optString("totalInvoiceOutstandingAmount"));
        JSONObject paymentMethodJson = json.optJSONObject("paymentMethodDetails");
        ViewUtilsKt.trimToEmpty((paymentMethodJson == null ? new JSONObject() : paymentMethodJson).optString("paymentMethod"));
        JSONArray invoicesJson = json.optJSONArray("invoices");
        if (invoicesJson == null) {
            invoicesJson = new JSONArray();
        }
        int invoiceCount = invoicesJson.length();
        // The list is presized to the array length, because the loop adds exactly one entry per
        // index.
        paymentPlan.invoices = new ArrayList<>(invoiceCount);
        // The invoice loop uses its own counter and never changes index, so the schedules loop
        // below starts at 0.
        int index = 0;
        for (int invoiceIndex = 0; invoiceIndex < invoiceCount; invoiceIndex++) {
            ArrayList<Invoice> invoices = paymentPlan.invoices;
            // optJSONObject returns null for an element that is not an object. An empty object is
            // substituted, so an array such as [{…}, 5] still yields two invoices.
            JSONObject invoiceJson = invoicesJson.optJSONObject(invoiceIndex);
            if (invoiceJson == null) {
                invoiceJson = new JSONObject();
            }
            Invoice invoice = new Invoice();
            ViewUtilsKt.trimToEmpty(invoiceJson.optString("invoiceNumber"));
            ViewUtilsKt.trimToEmpty(invoiceJson.optString("dueDate"));
            ViewUtilsKt.trimToEmpty(invoiceJson.optString("status"));
            JSONObject accountJson = invoiceJson.optJSONObject("account");
            if (accountJson == null) {
                accountJson = new JSONObject();
            }
            ViewUtilsKt.trimToEmpty(accountJson.optString("accountNumber"));
            ViewUtilsKt.trimToEmpty(accountJson.optString("accountType"));
            // supplyAddress sits inside account, and billingPeriod sits one level deeper, inside
            // supplyAddress. Each level gets its own empty-object fallback.
            JSONObject supplyAddressJson = accountJson.optJSONObject("supplyAddress");
            if (supplyAddressJson == null) {
                supplyAddressJson = new JSONObject();
            }
            ViewUtilsKt.trimToEmpty(supplyAddressJson.optString("addressLine1"));
            ViewUtilsKt.trimToEmpty(supplyAddressJson.optString("suburb"));
            ViewUtilsKt.trimToEmpty(supplyAddressJson.optString("state"));
            ViewUtilsKt.trimToEmpty(supplyAddressJson.optString("postcode"));
            ViewUtilsKt.trimToEmpty(supplyAddressJson.optString("addressLine2"));
            JSONObject billingPeriodJson = supplyAddressJson.optJSONObject("billingPeriod");
            if (billingPeriodJson == null) {
                billingPeriodJson = new JSONObject();
            }
            ViewUtilsKt.trimToEmpty(billingPeriodJson.optString("from"));
            ViewUtilsKt.trimToEmpty(billingPeriodJson.optString("to"));
            ViewUtilsKt.trimToEmpty(invoiceJson.optString("netBillAmount"));
            ViewUtilsKt.trimToEmpty(invoiceJson.optString("amountPaid"));
            ViewUtilsKt.trimToEmpty(invoiceJson.optString("amountOutstanding"));
            ViewUtilsKt.trimToEmpty(invoiceJson.optString("invoiceId"));
            invoices.add(invoice);
        }
        JSONArray schedulesJson = json.optJSONArray("schedules");
        if (schedulesJson == null) {
            schedulesJson = new JSONArray();
        }
        int scheduleCount = schedulesJson.length();
        paymentPlan.schedules = new ArrayList<>(scheduleCount);
        for (; index < scheduleCount; index++) {
            // getSchedules returns the list assigned just above, so each add goes straight into
            // paymentPlan.schedules. For a three-element array, indices 0, 1 and 2 each add one
            // Schedule.
            ArrayList<Schedule> list = paymentPlan.getSchedules();
            JSONObject scheduleJson = schedulesJson.optJSONObject(index);
            if (scheduleJson == null) {
                scheduleJson = new JSONObject();
            }
            Schedule schedule = new Schedule();
            ViewUtilsKt.trimToEmpty(scheduleJson.optString("instalmentId"));
            // The key is spelled "installmentAmount" with a double l, while the top-level key
            // "instalmentFrequency" uses one. Each must match the payload exactly.
            schedule.date = ViewUtilsKt.trimToEmpty(scheduleJson.optString("date"));
            schedule.installmentAmount = ViewUtilsKt.trimToEmpty(scheduleJson.optString("installmentAmount"));
            ViewUtilsKt.trimToEmpty(scheduleJson.optString("amountPaid"));
            schedule.datePaid = ViewUtilsKt.trimToEmpty(scheduleJson.optString("datePaid"));
            schedule.status = ViewUtilsKt.trimToEmpty(scheduleJson.optString("status"));
            ViewUtilsKt.trimToEmpty(scheduleJson.optString("amountOutstanding"));
            list.add(schedule);
        }
        return paymentPlan;
    }

    /**
     * Returns the live list, not a copy. It is null until fromJson has run.
     */
    public final ArrayList<Schedule> getSchedules() {
        return this.schedules;
    }
}
