/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the billing and payment
 * endpoints. Shapes follow app/billing2/BillingApiResponseParser and its
 * parsers, app/billing2/UtilityBillConfig (current bill rows), module/billing/model/BillingData
 * (history rows), app/account/model (BillSummary, PaymentCardInfo, PaymentResponse, BillingBudget,
 * PaymentLocation) and payment/PaymentResponseParser.kt (payment adapter bodies).
 *
 * State: the accounts' "Balance", "DueDate", "PaperlessBill", "EmailID_BillDelivery",
 * "BudgetAmount", "BudgetNotify", "LevelPay", "PaymentExtension" fields; the "bills" and "payments"
 * lists (a payment lowers its account's balance and is listed "In Process" until cancelled);
 * "paymentProfiles" (the wallet: one row per saved card or bank, by UserID); "autoPay" (one
 * recurring payment per account); "billingQueries" (questions asked); "bankRouting" (routing numbers
 * the bank lookup knows).
 */
package backend;

import static backend.Reply.status;
import static backend.State.US_DATE;
import static backend.State.date;
import static backend.State.digits;
import static backend.State.money;
import static backend.State.newestFirst;
import static backend.State.plain;
import static backend.State.round;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class BillingHandlers {
    /** The largest amount one payment may carry (NetConfigureBilling "Maximum Payment Amount"). */
    static final double MAX_PAYMENT = 5000;
    static final double MIN_PAYMENT = 1;
    /** Fee of a card payment; bank payments carry none. */
    static final double CARD_FEE = 1.50;
    static final String NO_ACCOUNT = "No account was found for the details entered.";
    static final String BAD_AMOUNT = "Please enter a valid payment amount.";
    static final String BAD_CARD = "The card number entered is not valid.";
    static final String EXPIRED_CARD = "The card has expired.";
    static final String BAD_BANK = "The bank account details entered are not valid.";
    static final String NOT_LOGGED_IN = "Your session has expired. Please log in again.";
    private BillingHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/API/Billing/GetBill", BillingHandlers::getBill);
        server.route("/API/Billing/GetInvoiceID", BillingHandlers::invoiceId);
        server.route("/API/Billing/GetInvoicePdf", BillingHandlers::invoicePdf);
        server.route("/API/Billing/BillPdf", BillingHandlers::billPdfFile);
        server.route("/API/Billing/GetBillingHistoryList", BillingHandlers::billingHistory);
        server.route("/API/Billing/NetConfigureBilling", BillingHandlers::netConfigure);
        server.route("/API/Billing/OneTimePaymentVerification", BillingHandlers::oneTimeVerification);
        server.route("/API/Billing/GetPaymentLocation", BillingHandlers::paymentLocations);
        server.route("/API/Billing/GetAccountRecurringPayment", BillingHandlers::getAutoPay);
        server.route("/API/Billing/SetAccountRecurringPayment", BillingHandlers::setAutoPay);
        server.route("/API/Billing/GetMyBudgetBill", BillingHandlers::getBudget);
        server.route("/API/Billing/SetBudgetBill", BillingHandlers::setBudget);
        server.route("/API/Billing/GetAvgBill", BillingHandlers::averageBill);
        server.route("/API/Billing/EnrollLevelPlan", BillingHandlers::enrollLevelPlan);
        server.route("/API/Billing/SetPaymentExtension", BillingHandlers::paymentExtension);
        server.route("/API/Billing/GetBankRouting", BillingHandlers::bankRouting);
        server.route("/API/ContactUs/SetConnectMeRequest", BillingHandlers::billingQuery);
        server.route("/API/Account/GetDirectDebit", BillingHandlers::directDebit);
        server.route("/API/Account/GetEBilling", BillingHandlers::directDebit);
        server.route("/API/Account/SetBillDelivery", BillingHandlers::billDelivery);
        server.route("/API/Payment/GetPayementInProcess", BillingHandlers::pendingPayments);
        server.route("/API/Payment/SetBankPaymentCancel", BillingHandlers::cancelPayment);
        server.route("/API/Payment/Receipt", BillingHandlers::receipt);
        server.route("/API/Billing/GetCashOnlyStatus", BillingHandlers::cashOnlyStatus);
        for (String adapter : new String[]{"/PaymentAdapter/api", "/payment-adapter/api", "/COSD10s-PaymentAdapter/api"}) {
            server.route(adapter + "/Payment/ConvenienceFee", BillingHandlers::convenienceFee);
            server.route(adapter + "/Payment/DuplicatePayment", BillingHandlers::duplicatePayment);
            server.route(adapter + "/Payment/TokenizedPayment", BillingHandlers::tokenizedPayment);
            server.route(adapter + "/Payment/Card", BillingHandlers::cardPayment);
            server.route(adapter + "/Payment/Bank", BillingHandlers::bankPayment);
            server.route(adapter + "/Profile/GetAllProfile", BillingHandlers::allProfiles);
            server.route(adapter + "/Profile/Card", BillingHandlers::saveCard);
            server.route(adapter + "/Profile/Bank", BillingHandlers::saveBank);
            server.route(adapter + "/Profile/DeleteProfile", BillingHandlers::deleteProfile);
            server.route(adapter + "/Profile/SetDefaultPayment", BillingHandlers::setDefaultProfile);
        }
    }

    // ----- current bill, invoice, PDF, history

    /**
     * GET_CURRENT_BILL / GET_BILL_SUMMERY (UserID, AccountNumber, UtilityAccountNumber): the bill
     * rows of the account's latest bill as UtilityBillConfig and the bill screens read them,
     * {Table1:"[rows]"}, section "BillDetails" by head id: 6 the bill total, 24 its water share,
     * 19 its gas share, 23 its electricity share (the rest), 12 the balance still due (the section
     * total, so it comes last of the four), 18 the due date (MM/dd/yyyy, the home card's
     * CommonHelper.getDateFormat), 20 the previous bill's amount (its BillingId is the bill's id),
     * 21 the payments received since the previous bill; section "Water" head id 8 the water meter's
     * usage of the bill's period (its daily readings). The bill summary (GET_BILL_SUMMERY, sent
     * with BillingDate: the bill of that date) gets {Table1:[rows]} in Data, the rows where
     * BillingSummaryObserver reads them by position, ending with the billing period.
     */
    static Reply getBill(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        List<JsonObject> bills = newestFirst(state.where("bills", "AccountNumber", State.str(account, "AccountNumber")), "BillingDate");
        // the summary names its bill by BillingDate; the current bill is the latest
        int at = 0;
        LocalDate asked = date(request.param("BillingDate"));
        for (int i = 0; i < bills.size(); i++) {
            if (asked != null && asked.equals(date(State.str(bills.get(i), "BillingDate")))) {
                at = i;
            }
        }
        JsonObject bill = bills.size() <= at ? null : bills.get(at);
        JsonObject previous = bills.size() <= at + 1 ? null : bills.get(at + 1);
        String invoice = bill == null ? "" : State.str(bill, "InvoiceId");
        double received = 0;
        if (bill != null) {
            LocalDate from = previous == null ? null : date(State.str(previous, "BillingDate"));
            for (JsonObject payment : state.where("payments", "AccountNumber", State.str(account, "AccountNumber"))) {
                if (within(State.str(payment, "TransactionDate"), from, date(State.str(bill, "BillingDate")))) {
                    received += State.num(payment, "TransactionAmount");
                }
            }
        }
        double balance = State.num(account, "Balance");
        JsonArray rows = new JsonArray();
        rows.add(billRow("0", "BillDetails", "Bill Details", "", "", ""));
        rows.add(billRow("6", "BillDetails", "Total Bill this Period", money(bill == null ? 0 : State.num(bill, "BillAmount")), invoice, "1"));
        rows.add(billRow("24", "BillDetails", "Current Water Charges", money(bill == null ? 0 : State.num(bill, "WaterAmount")), invoice, "1"));
        rows.add(billRow("19", "BillDetails", "Current Gas Charges", money(bill == null ? 0 : State.num(bill, "GasAmount")), invoice, "1"));
        rows.add(billRow("23", "BillDetails", "Current Electricity Charges", money(bill == null ? 0
                : round(State.num(bill, "BillAmount") - State.num(bill, "WaterAmount") - State.num(bill, "GasAmount"))), invoice, "1"));
        rows.add(billRow("12", "BillDetails", "Remaining Balance Due", money(balance), invoice, "1"));
        LocalDate due = date(State.str(account, "DueDate"));
        rows.add(billRow("18", "BillDetails", "Due Date", due == null ? "" : due.format(US_DATE), invoice, "1"));
        rows.add(billRow("20", "BillDetails", "Previous Balance", money(previous == null ? 0 : State.num(previous, "BillAmount")), invoice, "1"));
        rows.add(billRow("21", "BillDetails", "Payment Received", money(received), invoice, "1"));
        for (JsonElement meter : account.getAsJsonArray("meters")) {
            // the water meter's daily readings of the bill's period, after the previous bill up to this one
            if (bill == null || !State.str(meter.getAsJsonObject(), "MeterType").equals("W")) {
                continue;
            }
            LocalDate after = previous == null ? null : date(State.str(previous, "BillingDate")).plusDays(1);
            double used = 0;
            for (JsonObject reading : state.where("usageDaily", "MeterNumber", State.str(meter.getAsJsonObject(), "MeterNumber"))) {
                used += within(State.str(reading, "Date"), after, date(State.str(bill, "BillingDate"))) ? State.num(reading, "UsageValue") : 0;
            }
            rows.add(billRow("8", "Water", "Total Usage", String.format(Locale.US, "%.2f %s", used, State.str(meter.getAsJsonObject(), "Unit")), invoice, "1"));
        }
        if (request.has("BillingDate")) {
            // by position: 4 the previous bill, 5 the balance's heading, 6 the payments received, 7 the balance, 8 the period
            JsonArray summary = new JsonArray();
            for (int i : new int[]{0, 1, 2, 6, 7, 5, 8, 5}) {
                summary.add(rows.get(i));
            }
            summary.add(billRow("7", "BillDetails", "Billing Period", bill == null ? "" : usDate(State.str(bill, "BillingDate")), invoice, "1"));
            JsonObject data = new JsonObject();
            data.add("Table1", summary);
            return Reply.result(data);
        }
        JsonObject result = status(1, "Success");
        result.addProperty("Table1", rows.toString());
        return Reply.envelope(result);
    }

    private static JsonObject billRow(String headId, String section, String header, String value, String billingId, String show) {
        JsonObject row = new JsonObject();
        row.addProperty("HeadId", headId);
        row.addProperty("Section", section);
        row.addProperty("HeaderName", header);
        row.addProperty("SortOrder", headId);
        row.addProperty("HeaderType", "");
        row.addProperty("ColorCode", "");
        row.addProperty("Value", value);
        row.addProperty("ImagePath", "");
        row.addProperty("ImageToolTipTextKey", "");
        row.addProperty("ImageLinkPath", "");
        row.addProperty("IsShow", show);
        row.addProperty("BillingId", billingId);
        row.addProperty("LastRechargeAmount", "");
        row.addProperty("DBValue", value);
        row.addProperty("IsCashOnly", false);
        return row;
    }

    /** GET_INVOICE (UtilityAccountNumber): [{InvoiceId}] of the latest bill, [] without bills. */
    static Reply invoiceId(Request request, State state) {
        JsonObject account = state.account(request.param("UtilityAccountNumber"));
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        JsonArray rows = new JsonArray();
        JsonObject bill = latestBill(state, State.str(account, "AccountNumber"));
        if (bill != null) {
            JsonObject row = new JsonObject();
            row.addProperty("InvoiceId", State.str(bill, "InvoiceId"));
            rows.add(row);
        }
        return Reply.result(rows);
    }

    /**
     * GET_BILL_PDF (InvoiceNumber, AccountNumber...): {Value: link of the bill's PDF}; an invoice
     * number that is not one of the account's bills is refused.
     */
    static Reply invoicePdf(Request request, State state) {
        String invoice = request.param("InvoiceNumber").trim();
        JsonObject bill = state.first("bills", "InvoiceId", invoice);
        if (invoice.isEmpty() || bill == null) {
            return Reply.failure("The bill could not be found.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("Value", request.baseUrl() + "/API/Billing/BillPdf?InvoiceNumber=" + invoice);
        data.addProperty("InvoiceId", invoice);
        return Reply.result(data);
    }

    /** The bill's PDF document itself (a one-page PDF naming the bill). */
    static Reply billPdfFile(Request request, State state) {
        JsonObject bill = state.first("bills", "InvoiceId", request.param("InvoiceNumber"));
        if (bill == null) {
            return Reply.error(404, "The requested resource was not found.");
        }
        String text = "Bill " + State.str(bill, "InvoiceId") + " " + money(State.num(bill, "BillAmount"));
        String content = "BT /F1 12 Tf 50 750 Td (" + text + ") Tj ET";
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R>>endobj\n"
                + "4 0 obj<</Length " + content.length() + ">>stream\n" + content + "\nendstream endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        return new Reply(200, "application/pdf", pdf.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * GET_BILL_HISTORY (FromDate, ToDate: "" for all, else a date starting yyyy-MM-dd; AccountNumber
     * or UtilityAccountNumber): {objBillingHistoryEntity:[bills], objBillingPaymentHistoryEntity:
     * [payments]} of the account dated within the range, newest first.
     */
    static Reply billingHistory(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        LocalDate from = date(request.param("FromDate"));
        LocalDate to = date(request.param("ToDate"));
        String accountNumber = State.str(account, "AccountNumber");
        JsonArray bills = new JsonArray();
        for (JsonObject bill : newestFirst(state.where("bills", "AccountNumber", accountNumber), "BillingDate")) {
            if (!within(State.str(bill, "BillingDate"), from, to)) {
                continue;
            }
            double amount = State.num(bill, "BillAmount");
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", accountNumber);
            row.addProperty("DocType", State.str(bill, "DocType"));
            row.addProperty("InvoiceId", State.str(bill, "InvoiceId"));
            row.addProperty("BillingDataBaseDate", dbDate(State.str(bill, "BillingDate")));
            row.addProperty("BillingDate", usDate(State.str(bill, "BillingDate")));
            row.addProperty("BillAmountThisPeriod", money(amount));
            row.addProperty("DisplayBillAmountThisPeriod", money(amount));
            row.addProperty("PowerAmount", money(amount));
            row.addProperty("PowerAmountVal", amount);
            row.addProperty("TransactionAmount", "");
            row.addProperty("TransactionAmountVal", 0);
            row.addProperty("TransactionDataBaseDate", "");
            row.addProperty("TransactionDate", "");
            row.addProperty("TransactionStatus", "");
            bills.add(row);
        }
        JsonArray payments = new JsonArray();
        for (JsonObject payment : newestFirst(state.where("payments", "AccountNumber", accountNumber), "TransactionDate")) {
            if (!within(State.str(payment, "TransactionDate"), from, to)) {
                continue;
            }
            double amount = State.num(payment, "TransactionAmount");
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", accountNumber);
            row.addProperty("DocType", "Payment");
            row.addProperty("InvoiceId", State.str(payment, "TransactionId"));
            row.addProperty("BillingDataBaseDate", "");
            row.addProperty("BillingDate", "");
            row.addProperty("BillAmountThisPeriod", "");
            row.addProperty("DisplayBillAmountThisPeriod", "");
            row.addProperty("PowerAmount", "");
            row.addProperty("PowerAmountVal", 0);
            row.addProperty("TransactionAmount", money(amount));
            row.addProperty("TransactionAmountVal", amount);
            row.addProperty("TransactionDataBaseDate", dbDate(State.str(payment, "TransactionDate")));
            row.addProperty("TransactionDate", usDate(State.str(payment, "TransactionDate")));
            row.addProperty("TransactionStatus", State.str(payment, "TransactionStatus"));
            payments.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("objBillingHistoryEntity", bills);
        data.add("objBillingPaymentHistoryEntity", payments);
        return Reply.result(data);
    }

    /** GET_NET_CONFIGURE_BILLING: {configSettings:[{ConfigType, ConfigValue, IsActive}]}, the payment limits. */
    static Reply netConfigure(Request request, State state) {
        JsonArray settings = new JsonArray();
        settings.add(config("Maximum Payment Amount", plain(MAX_PAYMENT)));
        settings.add(config("Minimum Payment Amount", plain(MIN_PAYMENT)));
        settings.add(config("Card Convenience Fee", plain(CARD_FEE)));
        JsonObject data = new JsonObject();
        data.add("configSettings", settings);
        return Reply.result(data);
    }

    private static JsonObject config(String type, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("ConfigType", type);
        row.addProperty("ConfigValue", value);
        row.addProperty("IsActive", "1");
        return row;
    }

    // ----- payments

    /**
     * PRE_LOGIN_BILLING_AUTH (UtilityAccountNumber, StreetAddress): the customer of the account
     * when the street address matches the start of its address (commas aside), as {status_code:"200", result:{objOneTimePaymentVerification
     * Response:[customer]}}; otherwise status_code 400 and the message.
     */
    static Reply oneTimeVerification(Request request, State state) {
        JsonObject account = state.account(request.param("UtilityAccountNumber").trim());
        String street = request.param("StreetAddress").trim().toLowerCase(Locale.ROOT);
        if (account == null || street.isEmpty() || !State.str(account, "Address").replace(",", "").toLowerCase(Locale.ROOT).startsWith(street)) {
            JsonObject body = new JsonObject();
            body.addProperty("status_code", "400");
            body.addProperty("message", NO_ACCOUNT);
            return Reply.json(body);
        }
        JsonObject customer = state.first("customers", "AccountNumber", State.str(account, "AccountNumber"));
        JsonObject user = state.userById(State.str(account, "UserID"));
        JsonObject row = new JsonObject();
        row.addProperty("AccountNumber", State.str(account, "AccountNumber"));
        row.addProperty("UtilityAccountNumber", State.str(account, "UtilityAccountNumber"));
        row.addProperty("CustomerNo", customer != null ? State.str(customer, "CustomerNo") : State.str(user, "CustomerNo"));
        row.addProperty("CustomerType", customer != null ? State.str(customer, "CustomerType") : State.str(user, "CustomerType"));
        row.addProperty("FirstName", customer != null ? State.str(customer, "FirstName") : State.str(user, "FirstName"));
        row.addProperty("LastName", customer != null ? State.str(customer, "LastName") : State.str(user, "LastName"));
        row.addProperty("BusinessName", customer != null ? State.str(customer, "TradingName") : "");
        row.addProperty("EmailID", customer != null ? State.str(customer, "AlternateEmailID") : State.str(user, "EmailID"));
        row.addProperty("MobilePhone", customer != null ? State.str(customer, "MobilePhone") : State.str(user, "MobilePhone"));
        row.addProperty("HomePhone", customer != null ? State.str(customer, "HomePhone") : State.str(user, "HomePhone"));
        row.addProperty("Address", State.str(account, "Address"));
        row.addProperty("CityName", State.str(account, "CityName"));
        row.addProperty("StateName", State.str(account, "StateName"));
        row.addProperty("ZipCode", State.str(account, "ZipCode"));
        row.addProperty("Balance", State.num(account, "Balance"));
        // The app reads the balance as RemainingBalance and the business name as Name.
        row.addProperty("RemainingBalance", plain(State.num(account, "Balance")));
        row.addProperty("Name", customer != null ? State.str(customer, "TradingName") : "");
        row.addProperty("DueDate", State.str(account, "DueDate"));
        row.addProperty("IsCashOnly", user != null && State.bool(user, "IsCashOnly"));
        row.addProperty("BPNumber", user != null ? State.str(user, "BPNumber") : "");
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject result = new JsonObject();
        result.add("objOneTimePaymentVerificationResponse", rows);
        JsonObject body = new JsonObject();
        body.addProperty("status_code", "200");
        body.add("result", result);
        return Reply.json(body);
    }

    /**
     * "CONVENIENCE FEE" (paymentMethodType 1 card / 2 bank, amount, DonationAmount): {statusCode:200,
     * content:{isCfee, convenienceFee, paymentAmount, maxAmount, minAmount, message}}; an amount
     * outside the limits gets statusCode 400 and the message.
     */
    static Reply convenienceFee(Request request, State state) {
        double amount = number(request.param("amount"));
        double donation = number(request.param("DonationAmount"));
        if (Double.isNaN(amount) || amount < 0 || amount > MAX_PAYMENT || (amount < MIN_PAYMENT && !(donation > 0))) {
            return adapterFailure(BAD_AMOUNT);
        }
        boolean card = !request.param("paymentMethodType").trim().equals("2");
        double fee = card ? CARD_FEE : 0;
        JsonObject content = new JsonObject();
        content.addProperty("isCfee", fee > 0 ? "true" : "false");
        content.addProperty("convenienceFee", plain(fee));
        content.addProperty("paymentAmount", plain(amount + (Double.isNaN(donation) ? 0 : donation) + fee));
        content.addProperty("maxAmount", plain(MAX_PAYMENT));
        content.addProperty("minAmount", plain(MIN_PAYMENT));
        content.addProperty("message", fee > 0 ? "A convenience fee of " + money(fee) + " applies to card payments." : "");
        return adapter(content, "Success");
    }

    /**
     * GET_PAYMENT_DETAIL (UtilityAccountNo, amount): {content:{isDuplicatePayment, lastPaymentAmount,
     * duration, serviceAccountNumber, responseText, scmReasonCode}}; a payment of the same amount made
     * today on the account is a duplicate.
     */
    static Reply duplicatePayment(Request request, State state) {
        JsonObject account = state.account(request.param("UtilityAccountNo").trim());
        if (account == null) {
            return adapterFailure(NO_ACCOUNT);
        }
        double amount = number(request.param("amount"));
        String today = LocalDate.now().toString();
        JsonObject last = null;
        boolean duplicate = false;
        for (JsonObject payment : newestFirst(state.where("payments", "AccountNumber", State.str(account, "AccountNumber")), "TransactionDate")) {
            if (last == null) {
                last = payment;
            }
            if (State.str(payment, "TransactionDate").equals(today) && !State.str(payment, "TransactionStatus").equalsIgnoreCase("Cancelled")
                    && Math.abs(State.num(payment, "TransactionAmount") - amount) < 0.005) {
                duplicate = true;
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("isDuplicatePayment", duplicate);
        content.addProperty("lastPaymentAmount", last == null ? "" : plain(State.num(last, "TransactionAmount")));
        content.addProperty("duration", "24");
        content.addProperty("serviceAccountNumber", State.str(account, "UtilityAccountNumber"));
        content.addProperty("responseText", duplicate ? "A payment of this amount was already made today." : "");
        content.addProperty("scmReasonCode", duplicate ? "DUPLICATE" : "");
        return adapter(content, "Success");
    }

    /**
     * MAKE_PAYMENT (accountnumber, Amount, UserProfileId, customerRefNum / CustomerRefNum: a saved
     * method of the logged-in user, donationamount): records the payment and lowers the balance.
     */
    static Reply tokenizedPayment(Request request, State state) {
        JsonObject user = state.sessionUser(request);
        if (user == null) {
            return paymentFailure(NOT_LOGGED_IN);
        }
        String ref = first(request, "customerRefNum", "CustomerRefNum");
        JsonObject profile = profile(state, State.str(user, "UserID"), ref);
        if (profile == null) {
            return paymentFailure("The payment method could not be found.");
        }
        return pay(request, state, account(request, state), describe(profile));
    }

    /** ONE_TIME_PAYMENT with a card (ccAccountNum, ccExp yyyyMM as the adapter keeps it, or MMYY / MMYYYY, cardCVV, Amount, accountnumber). */
    static Reply cardPayment(Request request, State state) {
        String number = digits(request.param("ccAccountNum"));
        // The card is checked here only by the Luhn digit rule, the expiry month and the CVV's
        // length. Any number that passes is accepted, which a real card authorisation would not
        // do, because an issuer also checks that the account exists, matches the CVV and has
        // funds.
        if (!luhn(number)) {
            return paymentFailure(BAD_CARD);
        }
        String expiry = digits(request.param("ccExp"));
        if (expiry.length() == 6 && expiry.startsWith("20")) {
            expiry = expiry.substring(4) + expiry.substring(0, 4);
        }
        if (!cardValid(expiry)) {
            return paymentFailure(EXPIRED_CARD);
        }
        if (!digits(request.param("cardCVV")).matches("\\d{3,4}")) {
            return paymentFailure(BAD_CARD);
        }
        return pay(request, state, account(request, state), "Card ending " + tail(number));
    }

    /** ONE_TIME_PAYMENT from a bank account (RoutingNumber 9 digits, BankAccountNum, Amount, accountnumber). */
    static Reply bankPayment(Request request, State state) {
        String routing = digits(request.param("RoutingNumber"));
        String bankAccount = digits(request.param("BankAccountNum"));
        // This stub checks a routing number only for being nine digits. Real US routing numbers
        // must also pass the ABA check-digit formula, and this check does not look the number up
        // in the "bankRouting" list either. So any nine digits pass here.
        if (!routing.matches("\\d{9}") || bankAccount.length() < 4 || bankAccount.length() > 17) {
            return paymentFailure(BAD_BANK);
        }
        return pay(request, state, account(request, state), "Bank account ending " + tail(bankAccount));
    }

    /**
     * In this stub a payment only adds a row to the in-memory "payments" list and lowers the
     * account's balance. No card or bank account is charged, so a payment is never declined for
     * funds or by an issuer, unlike a real card or bank transfer. It stays "In Process" until
     * cancelled.
     */
    private static Reply pay(Request request, State state, JsonObject account, String method) {
        if (account == null) {
            return paymentFailure(NO_ACCOUNT);
        }
        double amount = number(request.param("Amount"));
        double donation = number(request.param("donationamount"));
        if (Double.isNaN(donation) || donation < 0) {
            donation = 0;
        }
        if (Double.isNaN(amount) || amount < 0 || amount > MAX_PAYMENT || (amount < MIN_PAYMENT && donation <= 0)) {
            return paymentFailure(BAD_AMOUNT);
        }
        JsonArray payments = state.list("payments");
        String id = String.valueOf(800001 + payments.size());
        JsonObject payment = new JsonObject();
        payment.addProperty("AccountNumber", State.str(account, "AccountNumber"));
        payment.addProperty("TransactionId", id);
        payment.addProperty("TransactionDate", LocalDate.now().toString());
        payment.addProperty("TransactionAmount", round(amount));
        payment.addProperty("DonationAmount", round(donation));
        payment.addProperty("TransactionStatus", "In Process");
        payment.addProperty("PaymentMethod", method);
        payment.addProperty("ConfirmationNumber", "CNF" + id);
        payments.add(payment);
        account.addProperty("Balance", round(State.num(account, "Balance") - amount));
        JsonObject receipt = new JsonObject();
        receipt.addProperty("successful", true);
        receipt.addProperty("orderId", "CNF" + id);
        receipt.addProperty("receiptURL", request.baseUrl() + "/API/Payment/Receipt?TransactionId=" + id);
        receipt.addProperty("Message", "Your payment was received.");
        return Reply.result(receipt, "Your payment was received.");
    }

    /** The receipt page a payment's receiptURL opens (GET TransactionId). */
    static Reply receipt(Request request, State state) {
        JsonObject payment = state.first("payments", "TransactionId", request.param("TransactionId").trim());
        if (payment == null) {
            return Reply.error(404, "The requested resource was not found.");
        }
        return Reply.text("Payment receipt\nConfirmation: " + State.str(payment, "ConfirmationNumber")
                + "\nAccount: " + State.str(payment, "AccountNumber")
                + "\nDate: " + State.str(payment, "TransactionDate")
                + "\nAmount: " + money(State.num(payment, "TransactionAmount"))
                + "\nStatus: " + State.str(payment, "TransactionStatus") + "\n");
    }

    /**
     * GET_PENDING_PAYMENT (ContractAccountNumber): the account's payments still "In Process" as
     * [{invid, amount, due_Date, status, contractAccount, paymentGrp, payFlag}].
     */
    static Reply pendingPayments(Request request, State state) {
        JsonObject account = contract(request, state);
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject payment : newestFirst(state.where("payments", "AccountNumber", State.str(account, "AccountNumber")), "TransactionDate")) {
            if (!State.str(payment, "TransactionStatus").equalsIgnoreCase("In Process")) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("invid", State.str(payment, "TransactionId"));
            row.addProperty("amount", plain(State.num(payment, "TransactionAmount")));
            row.addProperty("due_Date", State.str(payment, "TransactionDate"));
            row.addProperty("status", State.str(payment, "TransactionStatus"));
            row.addProperty("contractAccount", State.str(account, "AccountNumber"));
            row.addProperty("paymentGrp", State.str(payment, "TransactionId"));
            row.addProperty("payFlag", "1");
            rows.add(row);
        }
        return Reply.result(rows);
    }

    /**
     * GET_CANCEL_PAYMENT (ContractAccountNumber, PaymentGroup, payFlag): cancels the payment still
     * in process and puts its amount back on the balance; {Data:{Status, Message, type, code}},
     * type "success" and code 200 being what PendingPaymentsFragment's observer takes as done.
     */
    static Reply cancelPayment(Request request, State state) {
        JsonObject account = contract(request, state);
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        JsonObject payment = state.first("payments", "TransactionId", request.param("PaymentGroup").trim());
        if (payment == null || !State.str(payment, "AccountNumber").equals(State.str(account, "AccountNumber"))
                || !State.str(payment, "TransactionStatus").equalsIgnoreCase("In Process")) {
            return Reply.failure("The payment can no longer be cancelled.");
        }
        payment.addProperty("TransactionStatus", "Cancelled");
        account.addProperty("Balance", round(State.num(account, "Balance") + State.num(payment, "TransactionAmount")));
        JsonObject inner = status(1, "Your payment has been cancelled.");
        inner.addProperty("type", "success");
        inner.addProperty("code", 200);
        JsonObject data = new JsonObject();
        data.add("Data", inner);
        return Reply.result(data, "Your payment has been cancelled.");
    }

    // ----- AutoPay, e-bill, direct debit

    /**
     * GET_AUTOPAY (AccountNumber, UtilityAccountNumber, UserId, PaymentToken): the account's
     * recurring payment as [{RecurringId, CardId, CardNumber, CardType, NameOnCard, ExpirationDate,
     * PaymentTypeID, RecPaymentDate, RecPaymentDatedDesc}], [] when not enrolled.
     */
    static Reply getAutoPay(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject enrolment : state.where("autoPay", "AccountNumber", State.str(account, "AccountNumber"))) {
            rows.add(enrolment.deepCopy());
        }
        return Reply.result(rows);
    }

    /**
     * ENROLL_AUTOPAY / DELETE_AUTOPAY (AccountNumber or UtilityAccountNumber, IsDeleted 1 to cancel,
     * Id, userprofileid / paymentProfileId, paytypeid, RecPaymentDate: days before the due date): stores or removes
     * the account's recurring payment; [{STATUS, Message, Email, Fullname, IsEnrolled}].
     */
    static Reply setAutoPay(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        String accountNumber = State.str(account, "AccountNumber");
        JsonObject user = state.userById(State.str(account, "UserID"));
        boolean delete = request.param("IsDeleted").trim().equals("1") || request.param("flagop").trim().equalsIgnoreCase("D");
        JsonArray list = state.list("autoPay");
        boolean had = removeWhere(list, "AccountNumber", accountNumber);
        String message;
        if (delete) {
            if (!had) {
                return autoPayStatus(0, "The account is not enrolled in AutoPay.", user, false);
            }
            message = "You have been un-enrolled from AutoPay.";
        } else {
            String profileId = first(request, "userprofileid", "paymentProfileId", "PayId");
            JsonObject profile = user == null ? null : profile(state, State.str(user, "UserID"), profileId);
            if (profile == null) {
                return autoPayStatus(0, "Please choose a saved payment method.", user, false);
            }
            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("AccountNumber", accountNumber);
            enrolment.addProperty("RecurringId", String.valueOf(600001 + list.size()));
            enrolment.addProperty("CardId", State.str(profile, "paymentProfileId"));
            enrolment.addProperty("CardNumber", masked(profile));
            enrolment.addProperty("CardType", State.str(profile, "paymentType").equals("1") ? "Card" : "Bank");
            enrolment.addProperty("NameOnCard", State.str(profile, "customerName"));
            enrolment.addProperty("ExpirationDate", State.str(profile, "ccExp"));
            enrolment.addProperty("PaymentTypeID", State.str(profile, "paymentType").equals("1") ? "CD" : "BA");
            // the pay date option: the number of days before the due date (AutoPayStepOneFragment)
            String day = first(request, "RecPaymentDate", "paymentDate", "PaymentFrequencyID");
            enrolment.addProperty("RecPaymentDate", day.isEmpty() ? "0" : day);
            enrolment.addProperty("RecPaymentDatedDesc", day.isEmpty() || day.equals("0") ? "On the due date" : day + " days before the due date");
            list.add(enrolment);
            message = had ? "Your AutoPay details have been updated." : "You are now enrolled in AutoPay.";
        }
        return autoPayStatus(1, message, user, !delete);
    }

    private static Reply autoPayStatus(int status, String message, JsonObject user, boolean enrolled) {
        JsonObject row = new JsonObject();
        row.addProperty("STATUS", status);
        row.addProperty("Message", message);
        row.addProperty("Email", State.str(user, "EmailID"));
        row.addProperty("Fullname", (State.str(user, "FirstName") + " " + State.str(user, "LastName")).trim());
        row.addProperty("IsEnrolled", enrolled);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Reply.result(rows, message);
    }

    /**
     * GET_E_BILL / GET_DIRECT_DEBIT (CustomerNo, PostalCode, CustomerType, DOB, ABN, IsPreLogin,
     * UtilityAccountNumber): the customer's accounts with their e-bill and direct-debit status,
     * {Status, Message, Data:[...]}; a customer number, post code and type (with DOB for type 1, ABN
     * for type 2) not matching a customer gets Status 0.
     */
    static Reply directDebit(Request request, State state) {
        JsonObject account = null;
        JsonObject customer = null;
        String customerNo = request.param("CustomerNo").trim();
        if (!customerNo.isEmpty()) {
            customer = state.first("customers", "CustomerNo", customerNo);
            if (customer == null || !State.str(customer, "ZipCode").equalsIgnoreCase(request.param("PostalCode").trim())
                    || (request.has("CustomerType") && !State.str(customer, "CustomerType").equals(request.param("CustomerType").trim()))
                    || (State.str(customer, "CustomerType").equals("1") && !State.str(customer, "DateOfBirth").isEmpty()
                    && !State.str(customer, "DateOfBirth").equals(request.param("DOB").trim()))
                    || (State.str(customer, "CustomerType").equals("2") && !digits(State.str(customer, "ABN")).equals(digits(request.param("ABN"))))) {
                return Reply.envelope(status(0, "We could not find a customer with the details entered."));
            }
            account = state.account(State.str(customer, "AccountNumber"));
        } else {
            account = account(request, state);
            if (account != null) {
                customer = state.first("customers", "AccountNumber", State.str(account, "AccountNumber"));
            }
        }
        if (account == null) {
            return Reply.envelope(status(0, NO_ACCOUNT));
        }
        JsonObject row = new JsonObject();
        row.addProperty("AccountNumber", State.str(account, "AccountNumber"));
        row.addProperty("UtilityAccountNumber", State.str(account, "UtilityAccountNumber"));
        row.addProperty("CustomerNo", customer == null ? "" : State.str(customer, "CustomerNo"));
        row.addProperty("Address", State.str(account, "AddressDetails"));
        row.addProperty("EmailID", State.str(account, "EmailID_BillDelivery"));
        row.addProperty("IsEBill", State.bool(account, "PaperlessBill"));
        row.addProperty("IsDirectDebit", !state.where("autoPay", "AccountNumber", State.str(account, "AccountNumber")).isEmpty());
        row.addProperty("Status", State.bool(account, "PaperlessBill") ? "Enrolled" : "Not Enrolled");
        // the e-bill rows as AccountDetails.populate reads them: the bill's e-mail (the customer's
        // own until one is chosen), delivery "EP" e-bill / "PP" paper, service and mailing address
        row.addProperty("accountNumberField", State.str(account, "AccountNumber"));
        row.addProperty("utilityTypeField", State.str(account, "MeterType").isEmpty() ? "" : State.str(account, "MeterType").substring(0, 1));
        row.addProperty("primaryEmailField", State.str(account, "EmailID_BillDelivery").isEmpty() && customer != null
                ? State.str(customer, "AlternateEmailID") : State.str(account, "EmailID_BillDelivery"));
        row.addProperty("billDeliveryMethodField", State.bool(account, "PaperlessBill") ? "EP" : "PP");
        JsonObject service = new JsonObject();
        service.addProperty("addressLine1Field", State.str(account, "AddressDetails").split(",")[0]);
        service.addProperty("suburbField", State.str(account, "CityName"));
        service.addProperty("stateField", State.str(account, "StateName"));
        service.addProperty("postCodeField", State.str(account, "ZipCode"));
        row.add("serviceAddressField", service);
        row.add("mailingAddressField", service.deepCopy());
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject result = status(1, "Success");
        result.add("Data", rows);
        return Reply.envelope(result);
    }

    /**
     * SET_BILLING_INFO / UPDATE_USER_PROFILE_TAG (AccountNumber or UtilityAccountNumber,
     * EmailId_BillDelivery, BillDeliveryOpt: paperless when it names e-mail/paperless/ebilling): stores how the
     * bill is delivered; {Status, Message}.
     */
    static Reply billDelivery(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            account = state.account(request.param("Utilityaccountnumber").trim());
        }
        if (account == null) {
            return Reply.envelope(status(0, NO_ACCOUNT));
        }
        String email = request.param("EmailId_BillDelivery").trim();
        String option = request.param("BillDeliveryOpt").trim().toLowerCase(Locale.ROOT);
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.envelope(status(0, "Please enter a valid e-mail address."));
        }
        boolean paperless = option.isEmpty() ? !email.isEmpty()
                : option.equals("1") || option.contains("mail") || option.contains("paperless") || option.contains("ebill") || option.equals("true");
        account.addProperty("PaperlessBill", paperless);
        account.addProperty("EmailID_BillDelivery", paperless ? email : "");
        return Reply.envelope(status(1, paperless ? "Your bills will now be sent by e-mail." : "Your bills will now be sent by post."));
    }

    // ----- budget, level pay, payment extension

    /**
     * GET_BUDGET_MY_BILL_DATA (AccountNumber...): {_BillingGetMyBudgetBillStatus:[{Status, Message}],
     * _BillingGetMyBudgetBillData:[{MOD, YOD, CurrentConsumed, MonthlyBudget, ZipConsumed}] per bill
     * month, _BillingGetMyBudgetBillMonthlybudgetData:[{Monthlybudget, Notify, NotifyText}],
     * _GetColorCode:[...]}.
     */
    static Reply getBudget(Request request, State state) {
        JsonObject account = account(request, state);
        JsonObject result = new JsonObject();
        JsonArray statusRows = new JsonArray();
        if (account == null) {
            statusRows.add(status(0, NO_ACCOUNT));
            result.add("_BillingGetMyBudgetBillStatus", statusRows);
            return Reply.envelope(result);
        }
        statusRows.add(status(1, "Success"));
        double budget = State.num(account, "BudgetAmount");
        JsonArray months = new JsonArray();
        for (JsonObject bill : newestFirst(state.where("bills", "AccountNumber", State.str(account, "AccountNumber")), "BillingDate")) {
            LocalDate date = date(State.str(bill, "BillingDate"));
            if (date == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("MOD", date.getMonthValue());
            row.addProperty("YOD", date.getYear());
            row.addProperty("CurrentConsumed", State.num(bill, "BillAmount"));
            row.addProperty("MonthlyBudget", budget);
            row.addProperty("ZipConsumed", round(State.num(bill, "BillAmount") * 0.9));
            months.add(row);
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("Monthlybudget", budget);
        setting.addProperty("Notify", State.bool(account, "BudgetNotify"));
        setting.addProperty("NotifyText", "Notify me when I reach my budget");
        JsonArray settings = new JsonArray();
        settings.add(setting);
        JsonArray colors = new JsonArray();
        // the screen's legend reads three: 0 my usage, 1 zip average, 2 my budget
        for (String[] color : new String[][]{{"1", "MyUsage", "#4CAF50"}, {"2", "ZipAvg", "#FF9800"}, {"3", "MyBudget", "#2196F3"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("ConfigID", Integer.parseInt(color[0]));
            row.addProperty("ModuleName", "BudgetMyBill");
            row.addProperty("ConfigOption", color[1]);
            row.addProperty("ConfigValue", color[2]);
            colors.add(row);
        }
        result.add("_BillingGetMyBudgetBillStatus", statusRows);
        result.add("_BillingGetMyBudgetBillData", months);
        result.add("_BillingGetMyBudgetBillMonthlybudgetData", settings);
        result.add("_GetColorCode", colors);
        return Reply.envelope(result);
    }

    /** SET_BUDGET_MY_BILL_DATA (Amount 1..10000, Notify): stores the monthly budget; {Status, Message}. */
    static Reply setBudget(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return Reply.envelope(status(0, NO_ACCOUNT));
        }
        double amount = number(request.param("Amount"));
        if (Double.isNaN(amount) || amount < 1 || amount > 10000) {
            return Reply.envelope(status(0, "Please enter a budget between $1 and $10,000."));
        }
        account.addProperty("BudgetAmount", round(amount));
        String notify = request.param("Notify").trim();
        account.addProperty("BudgetNotify", notify.equalsIgnoreCase("true") || notify.equals("1"));
        return Reply.envelope(status(1, "Your monthly budget has been saved."));
    }

    /** LEVEL_PAY (AccountNumber): {objGetAvgBill:[{AvgBilling}]}, the average of the account's bills. */
    static Reply averageBill(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return Reply.envelope(status(0, NO_ACCOUNT));
        }
        List<JsonObject> bills = state.where("bills", "AccountNumber", State.str(account, "AccountNumber"));
        double total = 0;
        for (JsonObject bill : bills) {
            total += State.num(bill, "BillAmount");
        }
        JsonObject row = new JsonObject();
        row.addProperty("AvgBilling", plain(bills.isEmpty() ? 0 : total / bills.size()));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject result = status(1, "Success");
        result.add("objGetAvgBill", rows);
        return Reply.envelope(result);
    }

    /**
     * EnrollLevelPlan (AccountNumber, Mode, IsAverageBilling): {objEnrollLevelPlan:{STATUS, Message,
     * IsAverageBilling}}. Only the enrol / un-enrol buttons (LEVEL_PAY_UN_ENROLL, Mode 1) send
     * IsAverageBilling, 1 to enrol and 0 to leave; the screen's reads send none: Mode 0 on opening and
     * after a change (LEVEL_PAY_ENROLL), Mode 1 for the status refresh (GET_LEVEL_PAY_STATUS).
     */
    static Reply enrollLevelPlan(Request request, State state) {
        JsonObject account = account(request, state);
        JsonObject plan = new JsonObject();
        if (account == null) {
            plan.addProperty("STATUS", "0");
            plan.addProperty("Message", NO_ACCOUNT);
            plan.addProperty("IsAverageBilling", false);
        } else {
            String mode = request.param("Mode").trim();
            String message = "Success";
            if (mode.equals("1") && request.has("IsAverageBilling")) {
                boolean enrol = request.param("IsAverageBilling").trim().equals("1");
                account.addProperty("LevelPay", enrol);
                message = enrol ? "You are now enrolled in Level Pay." : "You have been un-enrolled from Level Pay.";
            }
            plan.addProperty("STATUS", "1");
            plan.addProperty("Message", message);
            plan.addProperty("IsAverageBilling", State.bool(account, "LevelPay"));
        }
        JsonObject result = status(1, State.str(plan, "Message"));
        result.add("objEnrollLevelPlan", plan);
        return Reply.envelope(result);
    }

    /**
     * PAYMENT_EXTENSION (AccountNumber, BillingId): moves the bill's due date on by 14 days, once per
     * bill; {objSetPaymentExtension:{STATUS, Message}}.
     */
    static Reply paymentExtension(Request request, State state) {
        JsonObject account = account(request, state);
        JsonObject extension = new JsonObject();
        JsonObject bill = state.first("bills", "InvoiceId", request.param("BillingId").trim());
        if (account == null || bill == null || !State.str(bill, "AccountNumber").equals(State.str(account, "AccountNumber"))) {
            extension.addProperty("STATUS", "0");
            extension.addProperty("Message", "The bill could not be found.");
        } else if (State.bool(bill, "Extended")) {
            extension.addProperty("STATUS", "0");
            extension.addProperty("Message", "An extension has already been granted for this bill.");
        } else {
            LocalDate due = date(State.str(bill, "DueDate"));
            LocalDate newDue = (due == null ? LocalDate.now() : due).plusDays(14);
            bill.addProperty("DueDate", newDue.toString());
            bill.addProperty("Extended", true);
            if (latestBill(state, State.str(account, "AccountNumber")) == bill) {
                account.addProperty("DueDate", newDue.toString());
            }
            extension.addProperty("STATUS", "1");
            extension.addProperty("Message", "Your payment due date has been extended to " + newDue.format(US_DATE) + ".");
        }
        JsonObject result = status(1, State.str(extension, "Message"));
        result.add("objSetPaymentExtension", extension);
        return Reply.envelope(result);
    }

    // ----- billing question, payment locations

    /**
     * BILLING_QUERIES (Subject, MessageBody, AttachmentName, AttachmentXML, AccountNumber, UserID):
     * stores the question; {Status, Message, Data:{Table:[{Message}]}}; an empty subject or message is
     * refused.
     */
    static Reply billingQuery(Request request, State state) {
        String subject = request.param("Subject").trim();
        String body = request.param("MessageBody").trim();
        if (subject.isEmpty() || body.isEmpty()) {
            return Reply.envelope(status(0, "Please enter a subject and a message."));
        }
        JsonArray queries = state.list("billingQueries");
        String id = String.valueOf(400001 + queries.size());
        JsonObject query = new JsonObject();
        query.addProperty("RequestId", id);
        query.addProperty("AccountNumber", first(request, "AccountNumber", "UtilityAccountNumber"));
        query.addProperty("UserID", request.param("UserID"));
        query.addProperty("Subject", subject);
        query.addProperty("MessageBody", body);
        query.addProperty("AttachmentName", request.param("AttachmentName"));
        query.addProperty("CreatedDate", LocalDate.now().toString());
        queries.add(query);
        JsonObject row = new JsonObject();
        row.addProperty("Message", "Thank you. Your request " + id + " has been received.");
        JsonObject result = status(1, "Success");
        result.add("Data", Reply.table(State.array(row)));
        return Reply.envelope(result);
    }

    /**
     * PAYMENT_LOCATION (IsPreLogin, LanguageCode; optional SearchString / SearchText / ZipCode):
     * {Status, Message, Data:[locations]} whose name, address, city or ZIP holds the search text.
     */
    static Reply paymentLocations(Request request, State state) {
        String search = first(request, "SearchString", "SearchText", "Search", "ZipCode").trim().toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonElement element : state.list("paymentLocations")) {
            JsonObject location = element.getAsJsonObject();
            if (!search.isEmpty()) {
                boolean hit = false;
                for (String field : new String[]{"LocationName", "Address1", "Address2", "CityName", "ZipCode"}) {
                    if (State.str(location, field).toLowerCase(Locale.ROOT).contains(search)) {
                        hit = true;
                    }
                }
                if (!hit) {
                    continue;
                }
            }
            JsonObject row = location.deepCopy();
            row.addProperty("PaymentLocWebsite", State.str(location, "PaymentLocWebsite").replace("{BASE}", request.baseUrl()));
            rows.add(row);
        }
        JsonObject result = status(1, rows.size() == 0 ? "No payment locations were found." : "Success");
        result.add("Data", rows);
        return Reply.envelope(result);
    }

    // ----- saved payment methods (payment adapter)

    /** GET_PAYMENT_METHOD_TAG (userid, bpnumber): the user's saved methods, default first, as the adapter's content. */
    static Reply allProfiles(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return adapterFailure(NOT_LOGGED_IN);
        }
        JsonArray rows = new JsonArray();
        List<JsonObject> profiles = state.where("paymentProfiles", "userId", State.str(user, "UserID"));
        for (JsonObject profile : profiles) {
            if (State.bool(profile, "isDefaultPayment")) {
                rows.add(profile.deepCopy());
            }
        }
        for (JsonObject profile : profiles) {
            if (!State.bool(profile, "isDefaultPayment")) {
                rows.add(profile.deepCopy());
            }
        }
        return adapter(rows, "Success");
    }

    /**
     * UPDATE_PAYMENT_METHOD_TAG, card (ccAccountNum or CardNumber, ccExp MMYY / MMYYYY / yyyyMM or ExpiryMonth
     * and ExpiryYear, customerName, firstname, Lastname, addressLine1, City, State, zip): adds the
     * card to the user's wallet; {content:{status, responseText}}.
     */
    static Reply saveCard(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return profileStatus(0, NOT_LOGGED_IN, null);
        }
        String number = digits(first(request, "ccAccountNum", "CardNumber"));
        if (!luhn(number)) {
            return profileStatus(0, BAD_CARD, null);
        }
        String expiry = digits(first(request, "ccExp", "CardExpDate"));
        if (expiry.isEmpty() && !request.param("ExpiryMonth").isEmpty()) {
            expiry = String.format("%02d", (int) number(request.param("ExpiryMonth"))) + digits(request.param("ExpiryYear"));
        }
        if (expiry.length() == 6 && expiry.startsWith("20")) {
            // the wallet form sends year then month (yyyyMM), as the adapter stores ccExp
            expiry = expiry.substring(4) + expiry.substring(0, 4);
        }
        if (!cardValid(expiry)) {
            return profileStatus(0, EXPIRED_CARD, null);
        }
        JsonObject profile = newProfile(state, user, "1", request);
        profile.addProperty("ccAccountNumber", "************" + tail(number));
        profile.addProperty("ccExp", expiry.length() == 4 ? "20" + expiry.substring(2) + expiry.substring(0, 2) : expiry.substring(2) + expiry.substring(0, 2));
        profile.addProperty("ExpiryMonth", expiry.substring(0, 2));
        profile.addProperty("ExpiryYear", expiry.length() == 4 ? "20" + expiry.substring(2) : expiry.substring(2));
        profile.addProperty("paymentMethodSubType", cardBrand(number));
        profile.addProperty("paymentMethodSubTypeValue", cardBrand(number));
        return profileStatus(1, "Your card has been saved.", profile);
    }

    /**
     * UPDATE_PAYMENT_METHOD_TAG, bank (BankAccountNum, RoutingNumber 9 digits, BankName, AchType,
     * customerName...): adds the bank account to the user's wallet.
     */
    static Reply saveBank(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return profileStatus(0, NOT_LOGGED_IN, null);
        }
        String routing = digits(request.param("RoutingNumber"));
        String account = digits(first(request, "BankAccountNum", "BankAccount"));
        if (!routing.matches("\\d{9}") || account.length() < 4 || account.length() > 17) {
            return profileStatus(0, BAD_BANK, null);
        }
        JsonObject profile = newProfile(state, user, "2", request);
        profile.addProperty("bankAccountNumber", "******" + tail(account));
        profile.addProperty("bankRouting", routing);
        profile.addProperty("bankName", request.param("BankName"));
        profile.addProperty("BankAccountID", profile.get("paymentProfileId").getAsString());
        profile.addProperty("AchType", request.param("AchType"));
        return profileStatus(1, "Your bank account has been saved.", profile);
    }

    private static JsonObject newProfile(State state, JsonObject user, String type, Request request) {
        JsonArray profiles = state.list("paymentProfiles");
        String id = String.valueOf(300001 + profiles.size());
        boolean first = state.where("paymentProfiles", "userId", State.str(user, "UserID")).isEmpty();
        JsonObject profile = new JsonObject();
        profile.addProperty("paymentProfileId", id);
        profile.addProperty("customerRefNum", "REF" + id);
        profile.addProperty("userId", State.str(user, "UserID"));
        profile.addProperty("paymentType", type);
        String name = request.param("customerName").trim();
        profile.addProperty("customerName", name.isEmpty() ? (State.str(user, "FirstName") + " " + State.str(user, "LastName")).trim() : name);
        profile.addProperty("firstName", first(request, "firstname", "FirstName"));
        profile.addProperty("lastName", first(request, "Lastname", "LastName"));
        profile.addProperty("addressLine1", request.param("addressLine1"));
        profile.addProperty("city", request.param("City"));
        profile.addProperty("state", request.param("State"));
        profile.addProperty("zip", first(request, "zip", "Zip"));
        profile.addProperty("country", "US");
        profile.addProperty("isDefaultPayment", first || request.param("IsDefault").equals("1") || request.param("isDefaultPayment").equalsIgnoreCase("true"));
        if (State.bool(profile, "isDefaultPayment")) {
            for (JsonObject other : state.where("paymentProfiles", "userId", State.str(user, "UserID"))) {
                other.addProperty("isDefaultPayment", false);
            }
        }
        profiles.add(profile);
        return profile;
    }

    /**
     * DELETE_PAYMENT_TAG (UserProfileId or CustomerRefNum, userid): removes the method from the
     * wallet (and any AutoPay it paid); a method still paying AutoPay is kept.
     */
    static Reply deleteProfile(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return profileStatus(0, NOT_LOGGED_IN, null);
        }
        JsonObject profile = profile(state, State.str(user, "UserID"), first(request, "UserProfileId", "CustomerRefNum", "Token", "token"));
        if (profile == null) {
            return profileStatus(0, "The payment method could not be found.", null);
        }
        for (JsonObject enrolment : state.where("autoPay", "CardId", State.str(profile, "paymentProfileId"))) {
            return profileStatus(0, "This payment method pays AutoPay for account " + State.str(enrolment, "AccountNumber")
                    + ". Please change AutoPay first.", null);
        }
        boolean wasDefault = State.bool(profile, "isDefaultPayment");
        JsonArray profiles = state.list("paymentProfiles");
        profiles.remove(profile);
        if (wasDefault) {
            List<JsonObject> left = state.where("paymentProfiles", "userId", State.str(user, "UserID"));
            if (!left.isEmpty()) {
                left.get(0).addProperty("isDefaultPayment", true);
            }
        }
        return profileStatus(1, "Your payment method has been deleted.", null);
    }

    /** UPDATE_DEFAULT_CARD_TAG (GET; UserProfileId or CustomerRefNum, userid): makes the method the default. */
    static Reply setDefaultProfile(Request request, State state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return profileStatus(0, NOT_LOGGED_IN, null);
        }
        JsonObject profile = profile(state, State.str(user, "UserID"), first(request, "UserProfileId", "CustomerRefNum", "Token", "token"));
        if (profile == null) {
            return profileStatus(0, "The payment method could not be found.", null);
        }
        for (JsonObject other : state.where("paymentProfiles", "userId", State.str(user, "UserID"))) {
            other.addProperty("isDefaultPayment", other == profile);
        }
        return profileStatus(1, "Your default payment method has been updated.", profile);
    }

    /**
     * GET_ROUTING_NUMBER (RoutingNumber): {Status, Message, listBillingRoutingBankName:[{RoutingId,
     * RoutingNumber, BankName, CityId, StateId, CreatedDate, Status, Message}]}, [] for an unknown number.
     */
    static Reply bankRouting(Request request, State state) {
        String routing = digits(request.param("RoutingNumber"));
        JsonArray rows = new JsonArray();
        JsonObject bank = state.first("bankRouting", "RoutingNumber", routing);
        if (bank != null) {
            rows.add(bank.deepCopy());
        }
        JsonObject result = status(bank == null ? 0 : 1, bank == null ? "The routing number was not found." : "Success");
        result.add("listBillingRoutingBankName", rows);
        return Reply.envelope(result);
    }

    // ----- helpers

    /** A payment adapter answer: {statusCode:200, responsestatus:1, content, result}. */
    private static Reply adapter(JsonElement content, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 200);
        body.addProperty("status_code", 200);
        body.addProperty("responsestatus", 1);
        body.add("content", content);
        body.addProperty("result", message);
        return Reply.json(body);
    }

    private static Reply adapterFailure(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 400);
        body.addProperty("responsestatus", 0);
        body.addProperty("message", message);
        body.addProperty("result", message);
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("Message", message);
        body.add("error", error);
        return Reply.json(body);
    }

    /** A payment the gateway refused: {successful:false, Message} in the tagged envelope. */
    private static Reply paymentFailure(String message) {
        JsonObject receipt = new JsonObject();
        receipt.addProperty("successful", false);
        receipt.addProperty("Message", message);
        return Reply.result(receipt, message);
    }

    /** A wallet change: {content:{status, responseText}, scmReasonCode} (the tagged forms read content). */
    private static Reply profileStatus(int status, String message, JsonObject profile) {
        JsonObject content = new JsonObject();
        content.addProperty("status", status);
        content.addProperty("responseText", message);
        if (profile != null) {
            content.addProperty("paymentProfileId", State.str(profile, "paymentProfileId"));
            content.addProperty("customerRefNum", State.str(profile, "customerRefNum"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 200);
        body.addProperty("status_code", 200);
        body.addProperty("responsestatus", status == 1 ? 1 : 0);
        body.add("content", content);
        body.addProperty("scmReasonCode", status == 1 ? "" : message);
        body.addProperty("result", message);
        if (status != 1) {
            // a refusal carries its reason as adapterFailure does (PaymentResponseParser reads error.message)
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            body.add("error", error);
        }
        return Reply.json(body);
    }

    /** The account the request names (AccountNumber, UtilityAccountNumber, ServiceAccountNumber), else the session's, or null. */
    /** GetCashOnlyStatus (path made from the tag): EStatus "NORM" unless the account's user pays cash only. */
    static Reply cashOnlyStatus(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return Reply.failure(NO_ACCOUNT);
        }
        JsonObject data = new JsonObject();
        data.addProperty("EStatus", State.bool(state.userById(State.str(account, "UserID")), "IsCashOnly") ? "CASH" : "NORM");
        return Reply.result(data);
    }

    private static JsonObject account(Request request, State state) {
        return state.account(request, "AccountNumber", "UtilityAccountNumber", "ServiceAccountNumber");
    }

    private static JsonObject contract(Request request, State state) {
        String value = request.param("ContractAccountNumber").trim();
        JsonObject account = value.isEmpty() ? null : state.account(value);
        return account != null ? account : account(request, state);
    }

    /** The logged-in user, else the user the request's userid / UserID names. */
    private static JsonObject userOf(Request request, State state) {
        JsonObject user = state.sessionUser(request);
        if (user != null) {
            return user;
        }
        String id = first(request, "userid", "UserID", "userId");
        return id.isEmpty() ? null : state.userById(id);
    }

    /** The user's saved method with this profile id or reference, or null. */
    private static JsonObject profile(State state, String userId, String ref) {
        if (ref == null || ref.trim().isEmpty()) {
            return null;
        }
        for (JsonObject profile : state.where("paymentProfiles", "userId", userId)) {
            if (State.str(profile, "paymentProfileId").equals(ref.trim()) || State.str(profile, "customerRefNum").equals(ref.trim())) {
                return profile;
            }
        }
        return null;
    }

    private static String describe(JsonObject profile) {
        return (State.str(profile, "paymentType").equals("1") ? "Card ending " : "Bank account ending ") + tail(digits(masked(profile)));
    }

    private static String masked(JsonObject profile) {
        return State.str(profile, "paymentType").equals("1") ? State.str(profile, "ccAccountNumber") : State.str(profile, "bankAccountNumber");
    }

    private static JsonObject latestBill(State state, String accountNumber) {
        List<JsonObject> bills = newestFirst(state.where("bills", "AccountNumber", accountNumber), "BillingDate");
        return bills.isEmpty() ? null : bills.get(0);
    }

    private static boolean removeWhere(JsonArray list, String field, String value) {
        boolean removed = false;
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonElement element = it.next();
            if (element.isJsonObject() && State.str(element.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static String first(Request request, String... names) {
        for (String name : names) {
            String value = request.param(name);
            if (!value.trim().isEmpty()) {
                return value;
            }
        }
        return "";
    }

    private static boolean within(String text, LocalDate from, LocalDate to) {
        LocalDate value = date(text);
        if (value == null) {
            return from == null && to == null;
        }
        return (from == null || !value.isBefore(from)) && (to == null || !value.isAfter(to));
    }

    /** A date as the history rows' *DataBaseDate fields carry it (yyyy-MM-dd'T'HH:mm:ss). */
    private static String dbDate(String text) {
        LocalDate value = date(text);
        return value == null ? text : value + "T00:00:00";
    }

    private static String usDate(String text) {
        LocalDate value = date(text);
        return value == null ? text : value.format(US_DATE);
    }

    private static double number(String text) {
        String value = text == null ? "" : text.replace("$", "").replace(",", "").trim();
        if (value.isEmpty()) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String tail(String digits) {
        return digits.length() <= 4 ? digits : digits.substring(digits.length() - 4);
    }

    /** Luhn check of a 13 to 19 digit card number. */
    static boolean luhn(String number) {
        if (!number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** An expiry MMYY or MMYYYY that is a real month and not before this month. */
    static boolean cardValid(String expiry) {
        String value = digits(expiry);
        if (value.length() != 4 && value.length() != 6) {
            return false;
        }
        int month = Integer.parseInt(value.substring(0, 2));
        int year = Integer.parseInt(value.substring(2));
        if (value.length() == 4) {
            year += 2000;
        }
        if (month < 1 || month > 12) {
            return false;
        }
        return !YearMonth.of(year, month).isBefore(YearMonth.now());
    }

    /**
     * This stub picks the brand from the first digit alone. Every number starting with 3 is named
     * AMEX, and any first digit other than 3, 4 or 5 is named DISCOVER. The card networks' real
     * prefix ranges are narrower; for example, JCB numbers also start with 35.
     */
    private static String cardBrand(String number) {
        if (number.startsWith("4")) {
            return "VISA";
        }
        if (number.startsWith("5")) {
            return "MASTERCARD";
        }
        if (number.startsWith("3")) {
            return "AMEX";
        }
        return "DISCOVER";
    }
}
