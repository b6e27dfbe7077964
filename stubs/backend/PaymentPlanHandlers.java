/*
 * Stand-in for the utility's backend (stubs/backend), not part of the app: the payment plan
 * endpoints. The app names them relative to its API base ("Billing/GetUnpaidBills"...),
 * so they answer under /Billing/. Shapes follow payment/PaymentResponseParser.kt:
 * {Status, Message, Data:{unpaidBills:{...}}} (ConsumptionSummary.fromJson) and
 * {Status, Message, Data:{paymentPlans:[...]}} (PaymentPlan.fromJson); Status 2 is "no plan".
 *
 * State: "paymentPlans" (one row per plan: paymentPlanId, AccountNumber, status "Q" quoted, "A"
 * active (OptionList.getActiveOption reads "A"), "C" cancelled; instalmentFrequency, planDuration,
 * startDate, endDate, amountToBePaid, schedules); the unpaid amount is the account's "Balance".
 */
package backend;

import static backend.State.number;
import static backend.State.plain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class PaymentPlanHandlers {
    static final String NO_ACCOUNT = "No account was found for the details entered.";
    static final String NOTHING_OWED = "There is no unpaid amount to set up a payment plan for.";
    static final String BAD_DETAILS = "Please select a valid plan start date, frequency and length of plan.";
    static final String PAST_START = "The plan start date cannot be in the past.";
    static final String ALREADY_ON_PLAN = "This account already has an active payment plan.";
    static final String NO_PLAN = "No active payment plan was found for this account.";
    static final String NO_QUOTE = "The payment plan could not be found. Please set up your plan again.";

    private PaymentPlanHandlers() {
    }

    static void register(BackendServer server) {
        server.route("/Billing/GetUnpaidBills", PaymentPlanHandlers::unpaidBills);
        server.route("/Billing/GenerateSchedule", PaymentPlanHandlers::generateSchedule);
        server.route("/Billing/SavePaymentPlanFinal", PaymentPlanHandlers::savePlan);
        server.route("/Billing/GetCustomerPaymentPlan", PaymentPlanHandlers::customerPlan);
        server.route("/Billing/CancelPaymentPlan", PaymentPlanHandlers::cancelPlan);
        server.route("/Billing/GetPaymentMethods", PaymentPlanHandlers::paymentMethods);
        server.route("/Billing/UpdatePaymentMethodForPaymentPlan", PaymentPlanHandlers::updatePaymentMethod);
    }

    /**
     * GET_UNPAID_BILLS (UserID, UtilityAccountNumber, CustomerNo): the amount still owed on the
     * account, {unpaidBills:{customerId, accounts:[{accountNumber, annualBillingAmount}]}}.
     */
    static Reply unpaidBills(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return answer(0, NO_ACCOUNT, null);
        }
        JsonObject row = new JsonObject();
        row.addProperty("accountNumber", State.str(account, "AccountNumber"));
        row.addProperty("accountType", State.str(account, "AccountType"));
        row.addProperty("annualBillingAmount", plain(owed(account).doubleValue()));
        JsonArray accounts = new JsonArray();
        accounts.add(row);
        JsonObject unpaid = new JsonObject();
        unpaid.addProperty("customerId", request.param("CustomerNo"));
        unpaid.addProperty("paymentPlan", hasActivePlan(state, account) ? "1" : "0");
        unpaid.add("accounts", accounts);
        JsonObject data = new JsonObject();
        data.add("unpaidBills", unpaid);
        return answer(1, "Success", data);
    }

    /**
     * GENERATE_BILL_SCHEDULE (startDate yyyy-MM-dd, instalmentFrequency 1 monthly / 2 weekly /
     * 4 fortnightly, planDuration in months): splits the unpaid amount into instalments from the
     * start date over the plan's length, to the cent (the last instalment takes the remainder),
     * and keeps the result as a quoted plan.
     */
    static Reply generateSchedule(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return answer(0, NO_ACCOUNT, null);
        }
        if (hasActivePlan(state, account)) {
            return answer(0, ALREADY_ON_PLAN, null);
        }
        BigDecimal owed = owed(account);
        if (owed.signum() <= 0) {
            return answer(0, NOTHING_OWED, null);
        }
        String frequency = request.param("instalmentFrequency").trim();
        int months = number(request.param("planDuration"), 0);
        LocalDate start;
        try {
            start = LocalDate.parse(request.param("startDate").trim());
        } catch (DateTimeParseException e) {
            start = null;
        }
        if (start == null || months <= 0 || !(frequency.equals("1") || frequency.equals("2") || frequency.equals("4"))) {
            return answer(0, BAD_DETAILS, null);
        }
        if (start.isBefore(LocalDate.now())) {
            return answer(0, PAST_START, null);
        }
        LocalDate end = start.plusMonths(months);
        List<LocalDate> dates = new ArrayList<>();
        for (LocalDate date = start; date.isBefore(end); date = nth(start, frequency, dates.size())) {
            dates.add(date);
        }
        int count = dates.size();
        BigDecimal share = owed.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
        JsonArray schedules = new JsonArray();
        BigDecimal left = owed;
        for (int i = 1; i <= count; i++) {
            BigDecimal instalment = i == count ? left : share;
            left = left.subtract(instalment);
            JsonObject row = new JsonObject();
            row.addProperty("instalmentId", String.valueOf(i));
            row.addProperty("date", dates.get(i - 1).toString());
            row.addProperty("installmentAmount", instalment.toPlainString());
            row.addProperty("amountPaid", "0.00");
            row.addProperty("amountOutstanding", instalment.toPlainString());
            row.addProperty("status", "Pending");
            schedules.add(row);
        }
        JsonArray plans = state.list("paymentPlans");
        // an earlier quote of the account that was never saved is replaced
        for (int i = plans.size() - 1; i >= 0; i--) {
            JsonObject plan = plans.get(i).getAsJsonObject();
            if (State.str(plan, "AccountNumber").equals(State.str(account, "AccountNumber")) && State.str(plan, "status").equals("Q")) {
                plans.remove(i);
            }
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("paymentPlanId", String.valueOf(nextId(state)));
        plan.addProperty("AccountNumber", State.str(account, "AccountNumber"));
        plan.addProperty("customerId", request.param("CustomerNo"));
        plan.addProperty("paymentPlanType", request.param("paymentplanType"));
        plan.addProperty("status", "Q");
        plan.addProperty("instalmentFrequency", frequency);
        plan.addProperty("planDuration", String.valueOf(months));
        plan.addProperty("startDate", start.toString());
        plan.addProperty("endDate", end.toString());
        plan.addProperty("amountToBePaid", owed.toPlainString());
        plan.addProperty("quotedDate", LocalDate.now().toString());
        plan.add("schedules", schedules);
        plans.add(plan);
        return plansAnswer(plan, "Your payment plan schedule is ready.");
    }

    /**
     * UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN (PaymentPlanID, PaymentMethod: MANUAL, DD, DC or a saved
     * method's linked id, LinkedPaymentMethod): the method is kept on the quoted plan, under
     * paymentMethodDetails as PaymentPlan.fromJson reads it.
     */
    static Reply updatePaymentMethod(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return answer(0, NO_ACCOUNT, null);
        }
        JsonObject plan = plan(state, account, request.param("PaymentPlanID").trim(), "Q");
        if (plan == null) {
            return answer(0, NO_QUOTE, null);
        }
        JsonObject method = new JsonObject();
        method.addProperty("paymentMethod", request.param("PaymentMethod").trim());
        method.addProperty("linkedPaymentMethod", request.param("LinkedPaymentMethod").trim());
        plan.add("paymentMethodDetails", method);
        return plansAnswer(plan, "Your payment method has been updated.");
    }

    /** SAVE_PAYMENT_PLAN (PaymentPlanID, InstalmentFrequency, PlanDuration): the quoted plan becomes active. */
    static Reply savePlan(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return answer(0, NO_ACCOUNT, null);
        }
        JsonObject plan = plan(state, account, request.param("PaymentPlanID").trim(), "Q");
        if (plan == null) {
            return answer(0, NO_QUOTE, null);
        }
        if (hasActivePlan(state, account)) {
            return answer(0, ALREADY_ON_PLAN, null);
        }
        plan.addProperty("status", "A");
        plan.addProperty("statusStartDate", LocalDate.now().toString());
        return plansAnswer(plan, "Your payment plan has been set up.");
    }

    /** GET_CUSTOMER_PAYMENT_PLAN (UserID, UtilityAccountNumber, CustomerNo): the active plan, or Status 2 for none. */
    static Reply customerPlan(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return answer(0, NO_ACCOUNT, null);
        }
        for (JsonObject plan : state.where("paymentPlans", "AccountNumber", State.str(account, "AccountNumber"))) {
            if (State.str(plan, "status").equals("A")) {
                return plansAnswer(plan, "Success");
            }
        }
        JsonObject data = new JsonObject();
        data.add("paymentPlans", new JsonArray());
        return answer(2, "No payment plan", data);
    }

    /** CANCEL_PAYMENT_PLAN (PaymentPlanID, UtilityAccountNumber): the account's active plan is cancelled. */
    static Reply cancelPlan(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return answer(0, NO_ACCOUNT, null);
        }
        JsonObject plan = plan(state, account, request.param("PaymentPlanID").trim(), "A");
        if (plan == null) {
            return answer(0, NO_PLAN, null);
        }
        plan.addProperty("status", "C");
        plan.addProperty("cancelReason", "Cancelled by the customer");
        return answer(1, "Your payment plan has been cancelled.", null);
    }

    /**
     * GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN (UserID, UtilityAccountNumber, PaymentPlanID): the user's
     * saved cards ("DC") and bank accounts ("DD") from the wallet ("paymentProfiles"), as
     * PaymentDetails.fromJson reads them, {paymentMethods:[...]}.
     */
    static Reply paymentMethods(Request request, State state) {
        JsonObject account = account(request, state);
        if (account == null) {
            return answer(0, NO_ACCOUNT, null);
        }
        JsonArray methods = new JsonArray();
        for (JsonObject profile : state.where("paymentProfiles", "userId", request.param("UserID").trim())) {
            JsonObject row = new JsonObject();
            if (State.str(profile, "paymentType").equals("1")) {
                row.addProperty("paymentMethod", "DC");
                row.addProperty("paymentMethodDescription", "Direct Debit (card)");
                row.addProperty("creditCardNumber", State.str(profile, "ccAccountNumber"));
                row.addProperty("creditCardType", State.str(profile, "paymentMethodSubType"));
                String expiry = State.str(profile, "ccExp");
                row.addProperty("creditCardExpiry", expiry.length() >= 6 ? expiry.substring(4) + expiry.substring(2, 4) : "");
                row.addProperty("creditCardHolderName", State.str(profile, "customerName"));
            } else {
                row.addProperty("paymentMethod", "DD");
                row.addProperty("paymentMethodDescription", "Direct Debit (bank account)");
                row.addProperty("bankAccountNumber", State.str(profile, "bankAccountNumber"));
                row.addProperty("bankAccountHolderName", State.str(profile, "customerName"));
                row.addProperty("bankBranchNumber", State.str(profile, "bankRouting"));
            }
            row.addProperty("linkedPaymentMethod", State.str(profile, "paymentProfileId"));
            methods.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("paymentMethods", methods);
        return answer(1, "Success", data);
    }

    // ----- helpers

    private static Reply plansAnswer(JsonObject plan, String message) {
        JsonObject row = State.copyWithout(plan, "AccountNumber", "status");
        JsonObject status = new JsonObject();
        status.addProperty("status", State.str(plan, "status"));
        status.addProperty("startDate", State.str(plan, "statusStartDate"));
        row.add("paymentPlanStatus", status);
        JsonArray plans = new JsonArray();
        plans.add(row);
        JsonObject data = new JsonObject();
        data.add("paymentPlans", plans);
        return answer(1, message, data);
    }

    private static Reply answer(int status, String message, JsonObject data) {
        JsonObject result = Reply.status(status, message);
        if (data != null) {
            result.add("Data", data);
        }
        return Reply.envelope(result);
    }

    private static JsonObject account(Request request, State state) {
        return state.account(request, "UtilityAccountNumber", "AccountNumber");
    }

    private static JsonObject plan(State state, JsonObject account, String id, String status) {
        for (JsonObject plan : state.where("paymentPlans", "AccountNumber", State.str(account, "AccountNumber"))) {
            if (State.str(plan, "status").equals(status) && (id.isEmpty() || State.str(plan, "paymentPlanId").equals(id))) {
                return plan;
            }
        }
        return null;
    }

    private static boolean hasActivePlan(State state, JsonObject account) {
        return plan(state, account, "", "A") != null;
    }

    private static int nextId(State state) {
        int id = 700000;
        for (JsonElement plan : state.list("paymentPlans")) {
            id = Math.max(id, number(State.str(plan.getAsJsonObject(), "paymentPlanId"), 0));
        }
        return id + 1;
    }

    private static BigDecimal owed(JsonObject account) {
        return BigDecimal.valueOf(State.num(account, "Balance")).setScale(2, RoundingMode.HALF_UP);
    }

    /** The n-th instalment date (from 0): every month (1), week (2) or fortnight (4) from the start. */
    private static LocalDate nth(LocalDate start, String frequency, int n) {
        switch (frequency) {
            case "2":
                return start.plusWeeks(n);
            case "4":
                return start.plusWeeks(2L * n);
            default:
                return start.plusMonths(n);
        }
    }
}
