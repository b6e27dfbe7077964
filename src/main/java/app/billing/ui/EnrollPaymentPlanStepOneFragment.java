/*
 * First step of payment-plan enrollment. It wraps four layout views (amount, start date, plan
 * length, frequency) in validated inputs and fills them from amountData and the chosen options. It
 * also posts an unpaid-bills request built from the stored language code and account details.
 * Plan-length and frequency choices come from static BankOption instances created once in the
 * static initializer and gathered into per-instance lists by the constructor. Views are looked up
 * through viewCache28, which onDestroyView empties so a recreated view hierarchy is searched
 * afresh.
 */
package app.billing.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;

import app.account.model.ConsumptionSummary;
import app.account.model.OptionList;
import app.account.model.PaymentPlanResult;
import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing.PaymentPlanViewModel;
import app.chooser.BankOption;
import app.click2.ClickDispatcher;
import app.ui2.ColorRes;
import app.common.DateUtils;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import config.AppConfig;
import callbacks.ActionCallback;
import app.contract.DataContract;
import app.contract.ItemSelectContract;
import app.inputs.ValidatedTextInput;
import app.log.ErrorLogger;
import app.observers.LiveDataDispatcher;
import session.SessionManager;
import app.task.QueryTask;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import validation2.RequiredValidator;
import app.viewmodel.BaseViewModel;
import payment.PaymentClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EnrollPaymentPlanStepOneFragment
        extends BaseFragment
        implements ItemSelectContract, DataContract {

    public PaymentPlanViewModel viewModel;

    /**
     * When null, updateFieldValues clears the amount field; otherwise the field shows this
     * object's annualBillingAmount behind a currency prefix.
     */
    public ConsumptionSummary amountData;

    public OptionList planDataHolder;

    /**
     * Exchanged through the DataContract getData/setData pair.
     */
    public PaymentPlanResult planData;



    @Override
    public void setData(Object data) {
        // The cast throws ClassCastException for any non-null object that is not a
        // PaymentPlanResult.
        planData = (PaymentPlanResult) data;
    }

    @Override
    public Object getData() {
        return planData;
    }

    @Override
    public void clearViews() {
        // Only the lookup cache is emptied; the input fields keep their wrappers until
        // onViewCreated assigns new ones.
        viewCache28.clear();
    }


    @Override
    public String getTitle() {
        return "Set up your payment plan";
    }

    /**
     * Assigned in onViewCreated; updateFieldValues dereferences these four fields without null
     * checks, so it must not run before the view has been created.
     */
    public ValidatedTextInput amountField;

    public ValidatedTextInput frequencyField;

    public ValidatedTextInput durationField;

    public ValidatedTextInput startDateField;

    /**
     * Keyed by view id; only successful lookups are stored, so an id that is not found is searched
     * for again on each call.
     */
    public Map<Integer, View> viewCache28 = new LinkedHashMap<>();

    /**
     * viewModel stays null until this runs. onViewCreated and setObservers both dereference it
     * without a check.
     */
    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops findCachedView from handing out views of the
        // old hierarchy once the view is recreated.
        clearViews();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return null;
    }

    /**
     * Pushes current state into the inputs in order: amount, then frequency and duration titles,
     * then start date. Frequency and duration are set to empty text when nothing is chosen, but
     * the start date field is left untouched while startDate is null.
     */
    public final void updateFieldValues() {
        String durationText;
        String icvFrequencyText;
        if (amountData != null) {
            ValidatedTextInput icvAmountToPaid = amountField;
            StringBuilder stringBuilder = new StringBuilder();
            // With an empty settings map, a QueryTask runs on a new single-thread executor and
            // this thread blocks on future.get() until it finishes; interruption or a task failure
            // is only logged, and the currency lookup below still runs.
            if (AppConfig.settings.isEmpty()) {
                // Runs the task on a worker thread and waits for its result
                QueryTask task = QueryTask.metricInstance;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                // shutdown lets the already-submitted task complete and then ends the executor's
                // thread instead of leaving it idle.
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                }
                ArrayList list = (ArrayList) result;
            }
            String str = AppConfig.settings.get("CurrencyFormat");
            // A missing CurrencyFormat falls back to "$"; for example, an annualBillingAmount of
            // "120.50" is shown as "$120.50".
            if (str == null) str = "$";
            stringBuilder.append(str);
            ConsumptionSummary consumptionSummary = amountData;
            ConsumptionSummary consumptionSummary2 = consumptionSummary;
            String annualBillingAmount = consumptionSummary2 != null ? consumptionSummary2.annualBillingAmount : null;
            stringBuilder.append(annualBillingAmount);
            icvAmountToPaid.setText(stringBuilder.toString());
        } else {
            ValidatedTextInput icvAmountToPayid = amountField;
            icvAmountToPayid.setText("");
        }
        ValidatedTextInput icvFrequency = frequencyField;
        BankOption selectedFrequency = this.selectedFrequency;
        if (selectedFrequency != null) {
            String label = selectedFrequency.title;
            icvFrequencyText = label;
        } else {
            icvFrequencyText = null;
        }
        // A selected option whose title is null also ends up as empty text.
        if (icvFrequencyText == null) icvFrequencyText = "";
        icvFrequency.setText(icvFrequencyText);
        ValidatedTextInput icvDuration = durationField;
        BankOption selectedDuration = this.selectedDuration;
        if (selectedDuration != null) {
            String text = selectedDuration.title;
            durationText = text;
        } else {
            durationText = null;
        }
        if (durationText == null) durationText = "";
        icvDuration.setText(durationText);
        Date startDate = this.startDate;
        if (startDate != null) {
            ValidatedTextInput icvStartDate = startDateField;
            // Shown as two-digit day, two-digit month and four-digit year, separated by slashes.
            icvStartDate.setText(DateUtils.INSTANCE.formatDate(startDate, "dd/MM/yyyy"));
        }
    }

    /**
     * The static options already exist by the time any instance is built, so the lists below never
     * hold null entries; the three click listeners are bound to this instance.
     */
    public EnrollPaymentPlanStepOneFragment() {

        // The short list offers only 3, 6 and 12 months, while durationOptions adds 18 and 24.
        BankOption[] arrayOf = {threeMonthsOption, sixMonthsOption, twelveMonthsOption};
        shortDurationOptions = SessionManager.arrayListOf(arrayOf);

        durationOptions = SessionManager.arrayListOf(new BankOption[]{threeMonthsOption, sixMonthsOption, twelveMonthsOption, eighteenMonthsOption, twentyFourMonthsOption});
        frequencyOptions = SessionManager.arrayListOf(new BankOption[]{weeklyOption, fortnightlyOption, monthlyOption});

        onStartDateClick = new ClickDispatcher(this, 16);
        onDurationClick = new PaymentPlanClickListener(this, 1);
        onFrequencyClick = new EnrollPaymentPlanStepOneClickListener(this, 1);
    }

    public final ArrayList<BankOption> shortDurationOptions;
    public final ArrayList<BankOption> durationOptions;
    public final ArrayList<BankOption> frequencyOptions;
    /**
     * User choices read by updateFieldValues; null means nothing has been chosen yet.
     */
    public BankOption selectedFrequency;
    public BankOption selectedDuration;
    public Date startDate;

    /**
     * The static initializer sets this to null and nothing else assigns it.
     */
    public static final EnrollPaymentPlanStepOneFragment Companion;
    public final View.OnClickListener onStartDateClick;
    public final View.OnClickListener onDurationClick;
    public final View.OnClickListener onFrequencyClick;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken only once the fragment is attached, so presenter stays null before onAttach.
        this.presenter = getActionCallback();
    }

    public ActionCallback presenter;

    public static final BankOption threeMonthsOption;

    public static final BankOption sixMonthsOption;

    public static final BankOption twelveMonthsOption;

    public static final BankOption eighteenMonthsOption;

    public static final BankOption twentyFourMonthsOption;

    public static final BankOption weeklyOption;

    public static final BankOption fortnightlyOption;

    public static final BankOption monthlyOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_enroll_payment_plan_step_one, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        View view;
        // findCachedView works at this point because getView() already returns the inflated root
        // when onViewCreated runs.
        Context context = ((ExSCMEditText) findCachedView(R.id.etAmountToPaid)).getContext();

        view = findCachedView(R.id.etAmountToPaid);

        ValidatedTextInput amountInput = new ValidatedTextInput(context, (ExSCMEditText) view);
        amountInput.setInputType(1, 1);
        amountInput.setHintText("Amount to be paid");
        amountInput.setHintSequence("Enter amount");

        amountInput.addValidations(new RequiredValidator("Please enter amount you currently owe", true));
        // The amount is display-only; its text is set by updateFieldValues rather than typed.
        amountInput.inputLayout.setEnabled(false);
        amountField = amountInput;


        Context container = ((ExSCMTextView) findCachedView(R.id.etStartDate)).getContext();

        view = findCachedView(R.id.etStartDate);

        ValidatedTextInput startDateInput = new ValidatedTextInput(container, (ExSCMTextView) view);
        // Taps on the date field go to onStartDateClick.
        startDateInput.setOnClickListener(onStartDateClick);

        String scmCalendar = ThemeColors.INSTANCE.getString(R.string.scm_calendar);
        int parseColor = Color.parseColor(ThemeColors.INSTANCE.getThemeColor());
        ColorRes colorRes = ColorRes.INSTANCE;

        ValidatedTextInput.setEndIconText(startDateInput, scmCalendar, null, parseColor, ColorRes.ICON_SIZE, 2);

        startDateInput.setHintText("Plan start date");
        startDateInput.setHintSequence("Select Date");
        startDateInput.addValidations(new RequiredValidator("Please select plan start date", true));

        this.startDateField = startDateInput;

        FragmentActivity activity = getActivity();
        // Throws NullPointerException before anything else is built if the fragment is no longer
        // attached to an activity.
        Objects.requireNonNull(activity);

        View durationView = findCachedView(R.id.etPlanDuration);

        ValidatedTextInput durationInput = new ValidatedTextInput(activity, (ExSCMTextView) durationView);
        durationInput.setInputType(1, 1);
        durationInput.setOnClickListener(onDurationClick);

        String icon = ThemeColors.INSTANCE.getStringRes(R.string.scm_arrow_down);
        Context context_ = getContext();
        TypedValue typedValue = AppUtils.createTypedValue(context_);
        context_.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);

        // Types 28 to 31 are TypedValue's color-int range, meaning the attribute resolved to a
        // literal color. Otherwise -1 is used, which as an ARGB int is opaque white.
        boolean isColor = typedValue.type >= 28 && typedValue.type <= 31;
        int color = isColor ? typedValue.data : -1;
        ValidatedTextInput.setEndIconText(durationInput, icon, null, color, 0, 10);

        durationInput.setHintText("Length of plan");
        durationInput.setHintSequence("Select Plan");
        durationInput.addValidations(new RequiredValidator("Please select plan", true));

        durationField = durationInput;

        FragmentActivity activity2 = getActivity();
        Objects.requireNonNull(activity2);

        View frequencyView = findCachedView(R.id.etFrequency);

        ValidatedTextInput frequencyInput = new ValidatedTextInput(activity2, (ExSCMTextView) frequencyView);
        frequencyInput.setInputType(1, 1);
        frequencyInput.setOnClickListener(onFrequencyClick);

        String frequencyIcon = ThemeColors.INSTANCE.getStringRes(R.string.scm_arrow_down);
        Context frequencyContext = getContext();
        TypedValue frequencyTypedValue = AppUtils.createTypedValue(frequencyContext);
        frequencyContext.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, frequencyTypedValue, true);

        // Same color resolution as for the duration input: a literal color from the theme,
        // otherwise -1.
        boolean isFrequencyColor = frequencyTypedValue.type >= 28 && frequencyTypedValue.type <= 31;
        int frequencyColor = isFrequencyColor ? frequencyTypedValue.data : -1;

        ValidatedTextInput.setEndIconText(frequencyInput, frequencyIcon, null, frequencyColor, 0, 10);
        frequencyInput.setHintText("Frequency");
        frequencyInput.setHintSequence("Select Frequency");
        frequencyInput.addValidations(new RequiredValidator("Please select frequency", true));

        frequencyField = frequencyInput;

        // The null checks allow this layout to lack either button.
        SCMButton btnNext = (SCMButton) findCachedView(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setText("View your plan");
        }
        SCMButton btnCancel = (SCMButton) findCachedView(R.id.btnCancel);
        if (btnCancel != null) {
            // The cancel button is hidden, yet it still receives a listener below.
            ViewUtilsKt.hideView(btnCancel);
        }
        // This lookup hits viewCache28, so it returns the same button instance as the lookup
        // above.
        SCMButton btnNextButton = (SCMButton) findCachedView(R.id.btnNext);
        if (btnNextButton != null) {
            btnNextButton.setOnClickListener(new PaymentPlanClickListener(this, 0));
        }
        SCMButton btnCancelButton = (SCMButton) findCachedView(R.id.btnCancel);
        if (btnCancelButton != null) {
            btnCancelButton.setOnClickListener(new EnrollPaymentPlanStepOneClickListener(this, 0));
        }
        afterViewsCreated();

        PaymentPlanViewModel viewModel = this.viewModel;
        PaymentClient paymentPlanModule = viewModel.getPaymentPlanModule();
        // Throws before any request is sent if the view model exposes no payment plan client.
        Objects.requireNonNull(paymentPlanModule);
        // Reads the stored language code, passing "EN" as the default.
        String key = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        HashMap<String, String> params = new HashMap<>();
        params.put("LanguageCode", key);

        AccountInfo accountInfo;
        String str;
        String userId;
        String utilityAccountNumber;
        String customerNumber;

        accountInfo = SessionManager.getAccountInfo();
        // Each account field falls back to an empty string when there is no account or the value
        // is null, so the three account params never hold null.
        if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
            userId = "";
        }
        params.put("UserID", userId);

        accountInfo = SessionManager.getAccountInfo();
        if (accountInfo == null || (utilityAccountNumber = accountInfo.getUtilityAccountNumber()) == null) {
            utilityAccountNumber = "";
        }
        params.put("UtilityAccountNumber", utilityAccountNumber);

        accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null && (customerNumber = accountInfo.getCustomerNumber()) != null) {
            str = customerNumber;
        } else {
            str = "";
        }
        params.put("CustomerNo", str);
        // The response is not returned here. It is expected through the view model's LiveData that
        // setObservers observes.
        ApiClient.post(paymentPlanModule, "Billing/GetUnpaidBills", "GET_UNPAID_BILLS", params, null, null, false, false, 0, null, false, false, 2040, null);
    }

    @Override
    public void setObservers() {
        PaymentPlanViewModel viewModel = this.viewModel;
        // This fragment is the lifecycle owner, so each observer only receives updates while the
        // fragment is at least started and is removed when it is destroyed.
        viewModel.billSchedule.observe(this, new ObserverDispatcher(this, 8));
        PaymentPlanViewModel viewModel2 = this.viewModel;
        viewModel2.unpaidBills.observe(this, new app.observers.ObserverDispatcher(this, 12));
        BaseViewModel viewModel3 = this.viewModel;
        viewModel3.events.observe(this, new LiveDataDispatcher(this, 12));
    }

    /**
     * Returns the cached view for id, or searches the current root and caches a hit. It returns
     * null without caching when there is no root yet or no view has that id.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache28;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    static {
        // Runs once per class load. Month options use the ids "3", "6", "12", "18" and "24", and
        // weekly, fortnightly and monthly use "2", "4" and "1"; every instance shares these
        // objects.
        BankOption bankOption = new BankOption("3", "3 Months", null, false, 12);
        threeMonthsOption = bankOption;

        BankOption bankOption2 = new BankOption("6", "6 Months", null, false, 12);
        sixMonthsOption = bankOption2;
        BankOption bankOption3 = new BankOption("12", "12 Months", null, false, 12);

        twelveMonthsOption = bankOption3;

        BankOption bankOption4 = new BankOption("18", "18 Months", null, false, 12);
        eighteenMonthsOption = bankOption4;

        BankOption bankOption5 = new BankOption("24", "24 Months", null, false, 12);
        twentyFourMonthsOption = bankOption5;
        BankOption bankOption6 = new BankOption("2", "Weekly", null, false, 12);

        weeklyOption = bankOption6;
        BankOption bankOption7 = new BankOption("4", "Fortnightly", null, false, 12);
        fortnightlyOption = bankOption7;
        BankOption bankOption8 = new BankOption("1", "Monthly", null, false, 12);

        monthlyOption = bankOption8;
        Companion = null;
    }
}
