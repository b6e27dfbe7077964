/*
 * Runs a three-step pay-bill flow for a user who is not logged in, hosting each step as a child
 * fragment in R.id.fragmentContainer and tracking the step in stepIndex. goToNextStep shows the
 * entry form, then the payment step, then a review screen built from billData. goToPreviousStep,
 * back presses and onStepResult pop the child back stack and keep the stepper in line with
 * stepIndex. billData is read from the step-one fragment through DataContract, and calculateTotals
 * turns it into paymentAmount and totalAmount. makePayment builds the request map and sends it to
 * the card or bank endpoint, and the view model's live data observed in setObservers delivers the
 * outcome.
 */
package app.billing.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.account3.AccountDetails;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import strings.StringResolver;
import app.log.ErrorLogger;
import app.account.model.ContactDetails;
import app.account.model.DonationRequest;
import app.account.model.ReviewPayBillCallback;
import app.account.model.UserAccount;
import app.account.model.ViewActions;
import app.auth.BaseRepository;
import app.observers.LiveDataDispatcher;
import app.observers.ObserverDispatcher;
import app.payment.PaymentMethod;
import app.billing2.BillingApiClient;
import app.review.ReviewItem;
import steps.ActionCallback;
import app.navigation.BackHandler;
import app.contract.DataContract;
import success.SuccessDialogFragment;
import app.task.AccountFetchTask;
import app.common.CommonHelper;
import app.common.DateUtils;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.billing.BillingPaymentViewModel;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host fragment for the pay-bill steps; it receives review, success-dialog and back-press
 * callbacks from its child fragments and host activity.
 */
public final class PayBillFragment2 extends BaseFragment implements ActionCallback, ViewActions, BackHandler, SuccessDialogFragment.DoneListener, ReviewPayBillCallback {
    public static final int DEFAULT_VALUE = 0;
    public BillingPaymentViewModel viewModel;
    /**
     * Set only from the "PreLoginPayBillStepOne" fragment's DataContract data in goToNextStep and
     * onStepResult; it stays null until that fragment supplies data.
     */
    public DonationRequest billData;
    /**
     * The bill amount alone, without fee or round-up; calculateTotals sets it and makePayment
     * sends it as the amount text.
     */
    public double paymentAmount;
    /**
     * The bill amount plus any transaction fee plus the round-up donation; it is shown as the
     * amount charged on the review step.
     */
    public double totalAmount;
    /**
     * Caches views by id for findCachedView; it is cleared when the view hierarchy goes away so
     * that views from an old layout are never returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Starts at -1 so that the first goToNextStep, called from onViewCreated, lands on step 0; the
     * values 0, 1 and 2 are the entry, payment and review steps.
     */
    public int stepIndex = -1;

    @Override
    public boolean onBackPressed() {
        // Only steps after the first are handled here; at step 0 returning false leaves the back
        // press to the host.
        if (stepIndex > 0) {
            goToPreviousStep();
            return true;
        }
        return false;
    }

    @Override
    public void closeScreen() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void makePayment() {
        // Recomputed from the current billData so that the amount sent below matches what the
        // review screen showed.
        calculateTotals();
        showProgress();
        BillingPaymentViewModel viewModel = this.viewModel;
        PaymentMethod paymentMethod = null;
        DonationRequest billData = this.billData;
        DonationRequest currentData = this.billData;
        if (currentData != null) {
            paymentMethod = currentData.paymentMethod;
        }
        // String.valueOf of a double, so for example 50.0 is sent as "50.0", not "50.00".
        String amountText = String.valueOf(paymentAmount);
        DateUtils.Companion.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        BillingApiClient repository = viewModel.getApiClient();
        HashMap<String, Object> map = new HashMap<>();
        // schedule is dereferenced directly here and for language code, account type and
        // service account numbers, while email, user id and bp number tolerate a null schedule;
        // a null schedule throws on this line.
        UserAccount info1 = billData.schedule;
        String accountNumber = info1.accountNumber;
        String bpNumber = "";
        // Null strings become "" so the map never carries a null for this key; the other keys with
        // a ternary or null check follow the same rule.
        map.put("accountnumber", accountNumber == null ? "" : accountNumber);
        UserAccount info2 = billData.schedule;
        String email;
        if (info2 == null || (email = info2.email) == null) {
            email = "";
        }
        map.put("Email", email);
        UserAccount info3 = billData.schedule;
        map.put("LanguageCode", info3.languageCode);
        UserAccount info4 = billData.schedule;
        String accountType = info4.customerTypeDesc;
        map.put("AccounType", accountType == null ? "" : accountType);
        UserAccount info5 = billData.schedule;
        String userId;
        if (info5 == null || (userId = info5.userId) == null) {
            userId = "";
        }
        map.put("UserID", userId);
        UserAccount info6 = billData.schedule;
        // Both the service and the utility account number keys take the same extraInfo value.
        String serviceAccountNumber = info6.extraInfo;
        map.put("serviceAccountNumber", serviceAccountNumber == null ? "" : serviceAccountNumber);
        UserAccount info7 = billData.schedule;
        String utilityAccountNumber = info7.extraInfo;
        map.put("UtilityAccountNumber", utilityAccountNumber == null ? "" : utilityAccountNumber);
        UserAccount info8 = billData.schedule;
        if (info8 != null) {
            String value = info8.bpNumber;
            if (value != null) {
                bpNumber = value;
            }
        }
        map.put("bpNumber", bpNumber);
        // The attempts value from billData is passed as the duplicate-alert flag unchanged.
        map.put("IsDuplicateAlertSkipped", billData.attempts);
        // The map, payment method, amount text and bill data are all handed over together before
        // the request is made.
        repository.fillPaymentParams(map, paymentMethod, amountText, billData);
        // A non-empty cardNumber selects the card endpoint; an empty one selects the bank
        // endpoint. paymentMethod must be non-null at this point, since its cardNumber is read
        // directly.
        if ((paymentMethod.cardNumber.length() == 0 ? 1 : 0) == 0) {
            // Both requests share the "ONE_TIME_PAYMENT" tag; results arrive through the view
            // model's paymentResult and errorResponse observed in setObservers.
            BaseRepository.makeRequest$default(repository, "https://payments.example/payment-adapter/api/Payment/Card", "ONE_TIME_PAYMENT", map,
                    null, null, false, false, 0, null, false, false, 2040, null);
        } else {
            BaseRepository.makeRequest$default(repository, "https://payments.example/payment-adapter/api/Payment/Bank", "ONE_TIME_PAYMENT", map,
                    null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    @Override
    public void onPreviousStep() {
        goToPreviousStep();
    }

    /**
     * The review step (ReviewDetailsFragment, PAY_BILL_PRELOGIN) reaches its parent through these:
     * confirm submits the payment, cancel goes back a step, the terms link opens the terms.
     */
    @Override
    public void onReviewConfirmed(String reviewType) {
        makePayment();
    }

    @Override
    public void onReviewCancelled() {
        goToPreviousStep();
    }

    @Override
    public void onTermsAndConditionsClicked() {
        openTermsAndConditions();
    }

    @Override
    public void openTermsAndConditions() {
        String title = StringResolver.resolve(R.string.ML_CommonTermsAndConditions);
        // The task is submitted to a one-thread executor, and future.get then blocks the calling
        // thread until the account details arrive.
        AccountFetchTask task = new AccountFetchTask(0);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        // shutdown lets the submitted task finish and only stops new tasks, so the result can
        // still be read below.
        service.shutdown();
        Object result;
        try {
            result = future.get();
        } catch (InterruptedException e1) {
            ErrorLogger.log(e1);
            result = null;
        } catch (ExecutionException e1) {
            ErrorLogger.log(e1);
            result = null;
        }
        // An interrupt or a failure inside the task leaves result null, which gives an empty URL
        // below instead of an exception.
        AccountDetails details = (AccountDetails) result;
        String url;
        // The browser opens with the terms URL from the fetched details, or with "" when either
        // the details or the URL are missing.
        if (details == null || (url = details.getTermsAndCondition()) == null) {
            url = "";
        }
        SCMBrowserActivity.Launcher companion = SCMBrowserActivity.Companion;
        Context context = getContext();
        SCMBrowserActivity.Launcher.launchWithDefaults$default(companion, context, url, title, false, false, 24);
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The toolbar title is the localized Pay Bill label; the remaining arguments are left at
        // their defaults.
        return BaseFragment.buildToolbarConfig$default(this, getLocalizedString(R.string.ML_DASHBOARD_Lbl_PayBill), null, null, false, 14, null);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void setObservers() {
        // The two BillDetailsObserver instances differ only by the selector int, 0 for payment results
        // and 1 for error responses.
        viewModel.oneTimePayment.observe(this, new BillDetailsObserver(this, 0));
        // Both dispatchers are given the fragment and the same selector value 15, which picks the
        // handler each one runs.
        viewModel.authToken.observe(this, new LiveDataDispatcher(this, 15));
        viewModel.messageEvent.observe(this, new ObserverDispatcher(this, 15));
        viewModel.events.observe(this, new BillDetailsObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_pay_bill, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here keeps findCachedView from handing out views of a destroyed
        // layout after the view is recreated.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ThemeColors stepperHelper = ThemeColors.INSTANCE;
        SCMStepper.StepNumber totalSteps = SCMStepper.StepNumber.THREE;
        SCMStepper.StepNumber currentStep = SCMStepper.StepNumber.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The stepper starts on step ONE of THREE, matching stepIndex values 0 to 2 after the
        // first goToNextStep.
        ThemeColors.setupStepper$default(stepperHelper, view, totalSteps, currentStep, childFragmentManager, false, 16);
        LinearLayout layout = (LinearLayout) findCachedView(R.id.layStepperContainer);
        FragmentActivity activity = getActivity();
        TypedValue value = AppUtils2.createTypedValue(activity);
        // Passing true resolves references, so value.data holds the final color when the attribute
        // points at another resource.
        activity.getTheme().resolveAttribute(R.attr.uiBackgroundGrey, value, true);
        int type = value.type;
        // Use the attribute only when it resolves to a color value.
        layout.setBackgroundColor(type >= 28 && type <= 31 ? value.data : -1);
        TextView titleView = (SCMTextView) findCachedView(R.id.txt_stepper_title);
        FragmentActivity activity1 = getActivity();
        TypedValue value1 = AppUtils2.createTypedValue(activity1);
        activity1.getTheme().resolveAttribute(R.attr.scmStepperTextColor, value1, true);
        int type1 = value1.type;
        // As above, a non-color result falls back to -1, which as an ARGB int is opaque white.
        titleView.setTextColor(type1 >= 28 && type1 <= 31 ? value1.data : -1);
        // This call moves stepIndex from -1 to 0 and adds the first step's fragment.
        goToNextStep();
    }

    @Override
    public void onStepResult() {
        // Refreshes billData from the step-one fragment before the totals are recomputed; if that
        // fragment is not found, the old billData is kept.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("PreLoginPayBillStepOne");
        if (fragment instanceof DataContract) {
            billData = (DonationRequest) ((DataContract) fragment).getData();
        }
        calculateTotals();
        // After the data is taken in, the flow steps back one place, decrementing stepIndex and
        // popping the child back stack.
        goToPreviousStep();
    }

    @Override
    public void goToNextStep() {
        try {
            // The index is advanced before dispatching, so the branches below act on the step
            // being entered.
            this.stepIndex++;
            Fragment fragment = getChildFragmentManager().findFragmentByTag("PreLoginPayBillStepOne");
            if (fragment instanceof DataContract) {
                this.billData = (DonationRequest) ((DataContract) fragment).getData();
            }
            // Totals are refreshed each time a step is entered, so the review step's
            // amount-charged row uses current values.
            calculateTotals();
            int step = this.stepIndex;
            if (step != 0) {
                if (step != 1) {
                    if (step == 2) {
                        DonationRequest data = this.billData;
                        PaymentMethod method;
                        String cardType;
                        if (data != null && (method = data.paymentMethod) != null) {
                            cardType = method.cardType;
                        } else {
                            cardType = null;
                        }
                        // Anything other than "0", a missing card type included, counts as a card;
                        // the same "0" test later picks the bank form of the payment-mode row.
                        boolean isCard = !Objects.equals(cardType, "0");
                        ArrayList<ReviewItem> list = new ArrayList<>();
                        DonationRequest data1 = this.billData;
                        UserAccount info;
                        String customerType;
                        if (data1 != null && (info = data1.schedule) != null) {
                            customerType = info.customerType;
                        } else {
                            customerType = null;
                        }
                        // Customer type "1" gets first-name and last-name rows; every other value,
                        // null included, gets a single business-name row.
                        if (Objects.equals(customerType, "1")) {
                            String icon = getString(R.string.scm_calendar);
                            String title = StringResolver.resolve(R.string.ML_SrvcRqust_txtbx_FirstName);
                            DonationRequest data2 = this.billData;
                            UserAccount info1;
                            String firstName;
                            if (data2 != null && (info1 = data2.schedule) != null) {
                                firstName = info1.firstName;
                            } else {
                                firstName = null;
                            }
                            // trimToEmpty is applied to the name fields, while the address rows
                            // below pass their values as they are.
                            String subTitle = ViewUtilsKt.trimToEmpty(firstName);
                            list.add(new ReviewItem(icon, title, subTitle, false));
                            String icon1 = getString(R.string.scm_my_account);
                            String title1 = StringResolver.resolve(R.string.ML_SrvcRqust_txtbx_LastName);
                            DonationRequest data3 = this.billData;
                            UserAccount info2;
                            String lastName;
                            if (data3 != null && (info2 = data3.schedule) != null) {
                                lastName = info2.lastName;
                            } else {
                                lastName = null;
                            }
                            String subTitle1 = ViewUtilsKt.trimToEmpty(lastName);
                            list.add(new ReviewItem(icon1, title1, subTitle1, false));
                        } else {
                            String icon = getString(R.string.scm_my_account);
                            String title = StringResolver.resolve(R.string.ML_LBL_BusinessName);
                            DonationRequest data2 = this.billData;
                            UserAccount info1;
                            String businessName;
                            if (data2 != null && (info1 = data2.schedule) != null) {
                                businessName = info1.name;
                            } else {
                                businessName = null;
                            }
                            String subTitle = ViewUtilsKt.trimToEmpty(businessName);
                            list.add(new ReviewItem(icon, title, subTitle, false));
                        }
                        String addressIcon = getString(R.string.scm_my_account);
                        CommonHelper.Companion helper = CommonHelper.Companion;
                        String addressTitle = helper.getResourceString(R.string.ML_MakeOTP_txt_AcctAddress);
                        DonationRequest data2 = this.billData;
                        UserAccount info3;
                        if (data2 != null) {
                            info3 = data2.schedule;
                        } else {
                            info3 = null;
                        }
                        // From here the address, city, state, zip, contact and email rows read
                        // schedule without a null check, so a null billData or schedule
                        // throws.
                        String address = info3.address;
                        list.add(new ReviewItem(addressIcon, addressTitle, address, false));
                        String cityIcon = getString(R.string.scm_my_account);
                        String cityTitle = helper.getResourceString(R.string.ML_SrvcRqust_txtbx_City);
                        DonationRequest data3 = this.billData;
                        UserAccount info4;
                        if (data3 != null) {
                            info4 = data3.schedule;
                        } else {
                            info4 = null;
                        }
                        String city = info4.cityName;
                        list.add(new ReviewItem(cityIcon, cityTitle, city, false));
                        String stateIcon = getString(R.string.scm_my_account);
                        String stateTitle = helper.getResourceString(R.string.ML_SrvcRqust_txtbx_State9);
                        DonationRequest data4 = this.billData;
                        UserAccount info5;
                        if (data4 != null) {
                            info5 = data4.schedule;
                        } else {
                            info5 = null;
                        }
                        String state = info5.stateName;
                        list.add(new ReviewItem(stateIcon, stateTitle, state, false));
                        String zipIcon = getString(R.string.scm_my_account);
                        String zipTitle = helper.getResourceString(R.string.ML_MakeOTP_txt_Zip);
                        DonationRequest data5 = this.billData;
                        UserAccount info6;
                        if (data5 != null) {
                            info6 = data5.schedule;
                        } else {
                            info6 = null;
                        }
                        String zipCode = info6.zipCode;
                        list.add(new ReviewItem(zipIcon, zipTitle, zipCode, false));
                        String contactIcon = getString(R.string.scm_my_account);
                        String contactTitle = helper.getResourceString(R.string.ML_SrvcRqust_txtbx_Contact);
                        DonationRequest data6 = this.billData;
                        UserAccount info7;
                        if (data6 != null) {
                            info7 = data6.schedule;
                        } else {
                            info7 = null;
                        }
                        String contactNumber = info7.mobilePhone;
                        list.add(new ReviewItem(contactIcon, contactTitle, contactNumber, false));
                        String emailIcon = getString(R.string.scm_my_account);
                        String emailTitle = helper.getResourceString(R.string.ML_EmailAddress);
                        DonationRequest data7 = this.billData;
                        UserAccount info8;
                        if (data7 != null) {
                            info8 = data7.schedule;
                        } else {
                            info8 = null;
                        }
                        String email = info8.email;
                        list.add(new ReviewItem(emailIcon, emailTitle, email, false));
                        String billIcon = getString(R.string.scm_dollar);
                        // The title carries the currency symbol, for example "Bill Amount ($)"
                        // when the symbol is "$".
                        String billTitle = "Bill Amount (" + helper.getCurrencySymbol() + ")";
                        Object[] billArgs = new Object[1];
                        DonationRequest data8 = this.billData;
                        billArgs[0] = data8 != null ? Double.valueOf(data8.amount) : null;
                        // Formats with two decimals in the default locale, for example an amount
                        // of 12.5 becomes "12.50".
                        String billValue = String.format("%.2f", billArgs);
                        list.add(new ReviewItem(billIcon, billTitle, billValue, false));
                        DonationRequest data9 = this.billData;
                        ContactDetails feeInfo;
                        String feeApplicable;
                        if (data9 != null && (feeInfo = data9.account) != null) {
                            feeApplicable = feeInfo.holderName;
                        } else {
                            feeApplicable = null;
                        }
                        // The fee row appears only when the account's holderName is exactly the
                        // string "true"; calculateTotals uses the same test to add the fee.
                        if (Objects.equals(feeApplicable, "true")) {
                            String feeIcon = getString(R.string.scm_calendar);
                            String feeTitle = helper.getResourceString(R.string.ML_BILLING_Lbl_TransactionFee) + " (" + helper.getCurrencySymbol() + ")";
                            Object[] feeArgs = new Object[1];
                            DonationRequest data10 = this.billData;
                            ContactDetails feeInfo1;
                            if (data10 != null) {
                                feeInfo1 = data10.account;
                            } else {
                                feeInfo1 = null;
                            }
                            // The fee text is parsed with 0.0 as the fallback, so unparsable text
                            // shows as "0.00".
                            feeArgs[0] = ViewUtilsKt.parseDoubleOrDefault(feeInfo1.number, 0.0);
                            String feeValue = String.format("%.2f", feeArgs);
                            list.add(new ReviewItem(feeIcon, feeTitle, feeValue, false));
                        }
                        Application application = GlobalAccess.application;
                        Resources resources;
                        String dollarIcon;
                        if (application != null && (resources = application.getResources()) != null) {
                            dollarIcon = resources.getString(R.string.scm_dollar);
                        } else {
                            dollarIcon = null;
                        }
                        // If the application or its resources are unavailable, the donation icon
                        // becomes "" instead of null.
                        String donationIcon = ViewUtilsKt.trimToEmpty(dollarIcon);
                        String donationTitle = helper.getResourceString(R.string.ML_txt_Donation) + "($)";
                        Object[] donationArgs = new Object[1];
                        DonationRequest data10 = this.billData;
                        // The round-up amount is boxed as a Float, for example 0.5 prints as
                        // "0.50".
                        donationArgs[0] = data10 != null ? Float.valueOf(data10.getRoundUpAmount()) : null;
                        String donationValue = String.format("%.2f", donationArgs);
                        list.add(new ReviewItem(donationIcon, donationTitle, donationValue, false, 8));
                        String chargedIcon = getString(R.string.scm_dollar);
                        String chargedTitle = helper.getResourceString(R.string.ML_MakeOTP_txt_AmtCharged) + " (" + helper.getCurrencySymbol() + ")";
                        // totalAmount was set by the calculateTotals call at the top of this
                        // method.
                        String chargedValue = String.format("%.2f", this.totalAmount);
                        list.add(new ReviewItem(chargedIcon, chargedTitle, chargedValue, false));
                        DonationRequest data11 = this.billData;
                        PaymentMethod method1;
                        String cardType1;
                        if (data11 != null && (method1 = data11.paymentMethod) != null) {
                            cardType1 = method1.cardType;
                        } else {
                            cardType1 = null;
                        }
                        if (Objects.equals(cardType1, "0")) {
                            String modeIcon = getString(R.string.scm_payment_method_bank);
                            String modeTitle = helper.getResourceString(R.string.ML_Payment_Mode);
                            StringBuilder builder = new StringBuilder();
                            DonationRequest data12 = this.billData;
                            PaymentMethod method2;
                            String bankName;
                            String trimmedName;
                            // Bank rows read "<trimmed bank holder name>-<securityCode>";
                            // StringBuilder prints a missing part as "null", for example
                            // "null-1234".
                            if (data12 != null && (method2 = data12.paymentMethod) != null && (bankName = method2.bankHolderName) != null) {
                                trimmedName = text.StringUtils.trim(bankName).toString();
                            } else {
                                trimmedName = null;
                            }
                            StringBuilder builder1 = builder.append(trimmedName).append('-');
                            DonationRequest data13 = this.billData;
                            PaymentMethod method3;
                            String lastDigits;
                            if (data13 != null && (method3 = data13.paymentMethod) != null) {
                                lastDigits = method3.securityCode;
                            } else {
                                lastDigits = null;
                            }
                            String modeValue = builder1.append(lastDigits).toString();
                            list.add(new ReviewItem(modeIcon, modeTitle, modeValue, false));
                        } else {
                            String modeIcon = getString(R.string.scm_payment_method_bank);
                            String modeTitle = helper.getResourceString(R.string.ML_Payment_Mode);
                            StringBuilder builder = new StringBuilder();
                            DonationRequest data12 = this.billData;
                            PaymentMethod method2;
                            String cardType2;
                            String trimmedType;
                            // Card rows read "<trimmed card type>-<securityCode>" in the same
                            // format as the bank row.
                            if (data12 != null && (method2 = data12.paymentMethod) != null && (cardType2 = method2.cardType) != null) {
                                trimmedType = text.StringUtils.trim(cardType2).toString();
                            } else {
                                trimmedType = null;
                            }
                            StringBuilder builder1 = builder.append(trimmedType).append('-');
                            DonationRequest data13 = this.billData;
                            PaymentMethod method3;
                            String lastDigits;
                            if (data13 != null && (method3 = data13.paymentMethod) != null) {
                                lastDigits = method3.securityCode;
                            } else {
                                lastDigits = null;
                            }
                            String modeValue = builder1.append(lastDigits).toString();
                            String modeText = modeValue == null ? "" : modeValue;
                            list.add(new ReviewItem(modeIcon, modeTitle, modeText, false));
                        }
                        DonationRequest reviewData = this.billData;
                        Fragment reviewFragment = new ReviewDetailsFragment();
                        Bundle bundle = new Bundle();
                        // The review fragment receives the raw bill data, the review type, the
                        // card flag and the rows as a JSON string under the keys it reads.
                        bundle.putParcelable("pay bill data", reviewData);
                        bundle.putString("com.pelnelio.scm.REVIEW_TYPE", "PAY_BILL_PRELOGIN");
                        bundle.putBoolean("KEY_IS_CARD", isCard);
                        JSONArray array = new JSONArray();
                        // Each row becomes an object with icon, title, sub_title and is_card; the
                        // JSONObject.put calls may throw a checked JSONException, which the outer
                        // catch rethrows.
                        for (ReviewItem item : list) {
                            JSONObject object = new JSONObject();
                            object.put("icon", item.icon);
                            object.put("title", item.title);
                            object.put("sub_title", item.subTitle);
                            object.put("is_card", item.isCard);
                            array.put(object);
                        }
                        String reviewItems = array.toString();
                        bundle.putString("com.pelnelio.scm.REVIEW_ITEMS", reviewItems);
                        reviewFragment.setArguments(bundle);
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        // The review step is committed through the helper under the tag
                        // "ReviewDetailsFragment" in the same container as the earlier steps.
                        helper.commitFragment(childFragmentManager, R.id.fragmentContainer, reviewFragment, "ReviewDetailsFragment", true,
                                true);
                    }
                } else {
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    // Step two gets an empty argument bundle; whatever it needs comes from its own
                    // code and the parent.
                    Fragment stepTwoFragment = new PreLoginPaymentsStepTwoFragment();
                    stepTwoFragment.setArguments(new Bundle());
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.add(R.id.fragmentContainer, stepTwoFragment, "PreLoginPaymentsStepTwo");
                    // Only put the step on the back stack when fragments are already shown.
                    if (!childFragmentManager.getFragments().isEmpty()) {
                        transaction.addToBackStack("PreLoginPaymentsStepTwo");
                    }
                    transaction.commit();
                }
            } else {
                CommonHelper.Companion helper = CommonHelper.Companion;
                FragmentManager childFragmentManager = getChildFragmentManager();
                Fragment stepOneFragment = new PreLoginPaymentsFragment();
                stepOneFragment.setArguments(new Bundle());
                // Step one is added under the tag "PreLoginPayBillStepOne", the tag that later
                // steps and onStepResult use to read billData.
                CommonHelper.Companion.addFragment$default(helper, childFragmentManager, R.id.fragmentContainer, stepOneFragment, "PreLoginPayBillStepOne",
                        false, false, 48);
            }
            // Runs after every branch, so the stepper shows stepIndex + 1 even when the index
            // passes 2 and no branch matched.
            updateStepper();
        } catch (Throwable thrown) {
            // The original throwable is rethrown as is, not wrapped, so callers see the same
            // exception type.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment lives.
        ViewModel model = new ViewModelProvider(this).get(BillingPaymentViewModel.class);
        viewModel = (BillingPaymentViewModel) model;
    }

    public final void goToPreviousStep() {
        // The index is decremented before the check, even when the fragment then leaves through
        // goBack.
        stepIndex--;
        // Steps added to the back stack are popped one at a time; with nothing to pop, goBack
        // leaves the flow instead.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            // Popping immediately ensures the back stack is already updated when updateStepper
            // runs.
            getChildFragmentManager().popBackStackImmediate();
            updateStepper();
        } else {
            goBack();
        }
    }

    public final void calculateTotals() {
        DonationRequest data = this.billData;
        Double billAmount = null;
        ContactDetails feeInfo;
        String feeApplicable;
        // A missing billData or account means no fee applies, so the else branch below is taken.
        if (data != null && (feeInfo = data.account) != null) {
            feeApplicable = feeInfo.holderName;
        } else {
            feeApplicable = null;
        }
        if (Objects.equals(feeApplicable, "true")) {
            DonationRequest data1 = this.billData;
            Double amount;
            if (data1 != null) {
                amount = data1.amount;
            } else {
                amount = null;
            }
            // Here billData is known to be non-null, because the fee test above needed it, so
            // unboxing the amount cannot see a null holder.
            double doubleValue = amount;
            DonationRequest data2 = this.billData;
            ContactDetails feeInfo1;
            String feeAmount;
            if (data2 != null && (feeInfo1 = data2.account) != null) {
                feeAmount = feeInfo1.number;
            } else {
                feeAmount = null;
            }
            // Example: amount 50.0 and fee text "2.50" give 52.5; with a round-up of 0.5,
            // totalAmount is 53.0 and paymentAmount stays 50.0.
            double withFee = ViewUtilsKt.parseDoubleOrDefault(feeAmount, 0.0) + doubleValue;
            DonationRequest data3 = this.billData;
            totalAmount = withFee + data3.getRoundUpAmount();
            DonationRequest data4 = this.billData;
            if (data4 != null) {
                billAmount = data4.amount;
            }
            paymentAmount = billAmount;
        } else {
            DonationRequest data1 = this.billData;
            // With no fee, only a non-null billData reaches here. Example: amount 40.0 and
            // round-up 0.25 give totalAmount 40.25 and paymentAmount 40.0. A null billData leaves
            // both totals unchanged.
            if ((data1 != null ? Double.valueOf(data1.amount) : null) != null) {
                DonationRequest data2 = this.billData;
                Double amount;
                if (data2 != null) {
                    amount = data2.amount;
                } else {
                    amount = null;
                }
                double doubleValue = amount;
                DonationRequest data3 = this.billData;
                totalAmount = doubleValue + data3.getRoundUpAmount();
                DonationRequest data4 = this.billData;
                if (data4 != null) {
                    billAmount = data4.amount;
                }
                paymentAmount = billAmount;
            }
        }
    }

    public final void updateStepper() {
        SCMStepper stepper = (SCMStepper) findCachedView(R.id.stepper);
        if (stepper != null) {
            // Converts the 0-based stepIndex to the stepper's 1-based state, for example index 2
            // shows step 3.
            stepper.setCurrentStateNumber(SCMStepper.toStateNumber(stepIndex + 1));
        }
    }

    @Override
    public void clearViews() {
        // Empties the cache only; cached lookups are rebuilt the next time findCachedView is
        // called.
        viewCache.clear();
    }

    /**
     * The success dialog's AutoPay offer opens the AutoPay enrolment.
     */
    @Override
    public void onAutoPayClick() {
        analytics.AnalyticsTracker listener = getFragmentCommListener();
        // Nothing happens when the fragment has no communication listener attached.
        if (listener != null) {
            listener.openModule("ENROLL_AUTO_PAY", null);
        }
    }

    /**
     * Looks the id up in the cache first and falls back to the root view's findViewById; only
     * found views are cached, and it returns null before the view exists or when the id is absent.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    // Lets checked exceptions from the JSON calls pass through unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable leaves unchanged whatever its type; the declared
        // return value is never reached.
        throw (T) thrown;
    }
}
