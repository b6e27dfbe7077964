/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the endpoint of the
 * home screen's "how am I doing" card (DASHBOARD_BILL_COMPARISION, read by
 * app/billing2/DashboardBillComparisonParser). The home's bill, invoice and PDF requests are
 * BillingHandlers' (Billing/GetBill, GetInvoiceID, GetInvoicePdf). Figures come from data.json's
 * bills, monthly usage ("usage", with its charges) and daily readings ("usageDaily").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

final class DashboardHandlers {
    private DashboardHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Billing/GetDashboardBillComparision", DashboardHandlers::billComparison);
    }

    /**
     * DASHBOARD_BILL_COMPARISION (UtilityAccountNumber, AccountNumber, UserID, MeterNumber "" for
     * all meters): {getTentativeData:[{SoFar, ExpectedUsage}], objBillingHistoryEntity:[bills],
     * objBillingPaymentHistoryEntity:[payments], objBillingWithUsageEntity:[{LastBill,
     * LastYearBill}]}. SoFar is what this month's readings cost so far, ExpectedUsage that cost
     * carried on to the whole month, LastBill the latest bill's amount and LastYearBill the
     * charges of the same month a year before it (0 when there are none).
     */
    static Reply billComparison(Request request, State state) {
        JsonObject account = state.account(request, "AccountNumber", "UtilityAccountNumber");
        if (account == null) {
            return Reply.failure("No account was found for the details entered.");
        }
        String accountNumber = State.str(account, "AccountNumber");
        String meterNumber = request.param("MeterNumber").trim().replaceFirst("^0+(?=.)", "");

        LocalDate today = LocalDate.now();
        LocalDate monthStart = today.withDayOfMonth(1);
        double soFar = 0;
        for (JsonObject reading : state.where("usageDaily", "AccountNumber", accountNumber)) {
            String meter = State.str(reading, "MeterNumber");
            if (!meterNumber.isEmpty() && !meter.equalsIgnoreCase(meterNumber)) {
                continue;
            }
            LocalDate day = State.date(State.str(reading, "Date"));
            if (day == null || day.isBefore(monthStart) || day.isAfter(today)) {
                continue;
            }
            soFar += State.num(reading, "UsageValue") * rate(state, accountNumber, meter);
        }
        double expected = soFar / today.getDayOfMonth() * today.lengthOfMonth();

        List<JsonObject> bills = State.newestFirst(state.where("bills", "AccountNumber", accountNumber), "BillingDate");
        double lastBill = 0;
        double lastYearBill = 0;
        if (!bills.isEmpty()) {
            lastBill = State.num(bills.get(0), "BillAmount");
            LocalDate billed = State.date(State.str(bills.get(0), "BillingDate"));
            if (billed != null) {
                String yearBefore = YearMonth.from(billed).minusYears(1).toString();
                for (JsonObject month : state.where("usage", "AccountNumber", accountNumber)) {
                    if (State.str(month, "Month").equals(yearBefore)) {
                        lastYearBill += State.num(month, "Charges");
                    }
                }
            }
        }

        JsonObject tentative = new JsonObject();
        tentative.addProperty("SoFar", State.round(soFar));
        tentative.addProperty("ExpectedUsage", State.round(expected));
        JsonArray tentativeData = new JsonArray();
        tentativeData.add(tentative);

        JsonArray billRows = new JsonArray();
        for (JsonObject bill : bills) {
            double amount = State.num(bill, "BillAmount");
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", accountNumber);
            row.addProperty("DocType", State.str(bill, "DocType"));
            row.addProperty("InvoiceId", State.str(bill, "InvoiceId"));
            // The parser reads this date as yyyy-MM-dd'T'HH:mm:ss.
            row.addProperty("BillingDataBaseDate", State.str(bill, "BillingDate") + "T00:00:00");
            row.addProperty("BillingDate", State.str(bill, "BillingDate"));
            row.addProperty("BillAmountThisPeriod", State.money(amount));
            row.addProperty("DisplayBillAmountThisPeriod", State.money(amount));
            row.addProperty("PowerAmountVal", amount);
            billRows.add(row);
        }
        JsonArray paymentRows = new JsonArray();
        for (JsonObject payment : state.where("payments", "AccountNumber", accountNumber)) {
            double amount = State.num(payment, "TransactionAmount");
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", accountNumber);
            row.addProperty("DocType", "Payment");
            row.addProperty("TransactionDataBaseDate", State.str(payment, "TransactionDate") + "T00:00:00");
            row.addProperty("TransactionDate", State.str(payment, "TransactionDate"));
            row.addProperty("TransactionAmount", State.money(amount));
            row.addProperty("TransactionAmountVal", amount);
            row.addProperty("TransactionStatus", State.str(payment, "TransactionStatus"));
            paymentRows.add(row);
        }

        JsonObject withUsage = new JsonObject();
        withUsage.addProperty("LastBill", String.valueOf(State.round(lastBill)));
        withUsage.addProperty("LastYearBill", String.valueOf(State.round(lastYearBill)));
        JsonArray billingWithUsage = new JsonArray();
        billingWithUsage.add(withUsage);

        JsonObject data = new JsonObject();
        data.add("getTentativeData", tentativeData);
        data.add("objBillingHistoryEntity", billRows);
        data.add("objBillingPaymentHistoryEntity", paymentRows);
        data.add("objBillingWithUsageEntity", billingWithUsage);
        return Reply.result(data);
    }

    /** Price of one unit of the meter: charges over usage of its latest monthly reading, else 0. */
    private static double rate(State state, String accountNumber, String meterNumber) {
        String latest = "";
        double rate = 0;
        for (JsonObject month : state.where("usage", "AccountNumber", accountNumber)) {
            double usage = State.num(month, "UsageValue");
            if (State.str(month, "MeterNumber").equalsIgnoreCase(meterNumber) && usage > 0
                    && State.str(month, "Month").compareTo(latest) > 0) {
                latest = State.str(month, "Month");
                rate = State.num(month, "Charges") / usage;
            }
        }
        return rate;
    }
}
