/*
 * Shows the energy assistance form: a zip code label, three click-driven fields for typical
 * monthly bill, household size and household income, and a Next button. onViewCreated wraps each
 * field in a ValidatedTextInput with a required-value rule and a click listener. It then sends a
 * GetAllMastersMob request built from the session's account number, zip code, user ID and session
 * token. Views are looked up through a cache that onDestroyView empties, and the view model from
 * initViewModel supplies the two LiveData streams registered in setObservers.
 */
package app.efficiency2;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing.ui.ObserverDispatcher;
import app.chooser.OptionItem;
import widget.ClickDispatcher;
import app.common.ViewUtilsKt;
import app.common.SessionManager;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.input.InputResult;
import app.inputs.ValidatedTextInput;
import maintenance.UserAccount;
import app.observers.LiveDataDispatcher;
import strings.StringResolver;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui2.ColorRes;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;
import app.auth.BaseApiClient;
import validation2.RequiredValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class EnergyAssistanceFragment extends BaseFragment {

    public final ArrayList<OptionItem> items = new ArrayList<>();
    public final ArrayList<OptionItem> selectedItems = new ArrayList<>();
    public final ArrayList<OptionItem> pendingItems = new ArrayList<>();
    /**
     * Click handlers are created once, each with the fragment and an int code, so the same
     * instances are reused every time the view is rebuilt.
     */
    public final View.OnClickListener billClickListener = new MonthlyEnergyClickListener(this, 0);
    public final View.OnClickListener householdClickListener = new ClickDispatcher(this, 15);
    public final View.OnClickListener incomeClickListener = new app.mfa.ClickDispatcher(this, 12);
    public EnergyEfficiencyViewModel viewModel;
    public ValidatedTextInput averageBillField;
    public ValidatedTextInput householdSizeField;
    public ValidatedTextInput incomeField;
    public OptionItem billItem;
    public OptionItem householdItem;
    public OptionItem incomeItem;
    /**
     * Maps layout IDs to views found under the current root; it must be emptied when the view is
     * destroyed, or lookups would hand back views from the old hierarchy.
     */
    public Map<Integer, View> viewCache50 = new LinkedHashMap<>();
    public static final int INITIAL_STATE = 0;

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, StringResolver.getString(R.string.ML_ENERGY_ASSISTANCE), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_energy_assistance, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views after the superclass has handled the destroyed view, so
        // findViewCached starts fresh after the next onCreateView.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no account is in session the label gets null text.
        AccountInfo zipAccount = SessionManager.getAccountInfo();
        ((SCMTextView) this.findViewCached(R.id.tvZipCode)).setText(zipAccount != null ? zipAccount.getZipCode() : null);

        Context context = this.getActivity();
        ValidatedTextInput billInput;
        // With no host activity the field stays null and its whole setup block below is skipped,
        // so getColor is only called on a non-null context.
        if (context != null) {
            billInput = new ValidatedTextInput(context, (ExSCMTextView) this.findViewCached(R.id.tvAverageMonthlyBill));
        } else {
            billInput = null;
        }

        this.averageBillField = billInput;
        ValidatedTextInput billField = this.averageBillField;
        if (billField != null) {
            billField.setInputType(InputType.TYPE_CLASS_TEXT, 1);
            // trailing int is the default-argument mask
            ValidatedTextInput.setEndIconText(billField, GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_arrow_right), null, context.getColor(R.color.textColorBlack1), ColorRes.DEFAULT_COLOR, 2);
            billField.setItemHint(this.getLocalizedString(R.string.ML_Typical_monthly_energy));
            // Marks the bill as required, with the localized select-monthly-bill message as the
            // error text; the other two fields repeat this pattern with their own messages.
            billField.addValidations(new InputResult[]{(InputResult) (new RequiredValidator(this.getLocalizedString(R.string.ML_Select_Monthly_Bill), true))});
            billField.setOnClickListener(this.billClickListener);
        }

        Context context1 = this.getActivity();
        ValidatedTextInput householdInput;
        if (context1 != null) {
            householdInput = new ValidatedTextInput(context1, (ExSCMTextView) this.findViewCached(R.id.tvHouseHoldSize));
        } else {
            householdInput = null;
        }

        this.householdSizeField = householdInput;
        ValidatedTextInput field = this.householdSizeField;
        if (field != null) {
            field.setInputType(InputType.TYPE_CLASS_TEXT, 1);
            ValidatedTextInput.setEndIconText(field, GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_arrow_right), null, context1.getColor(R.color.textColorBlack1), ColorRes.DEFAULT_COLOR, 2);
            field.setItemHint(this.getLocalizedString(R.string.ML_lowincome_householdsizes));
            field.addValidations(new InputResult[]{(InputResult) (new RequiredValidator(this.getLocalizedString(R.string.ML_Select_HouseHold_Size), true))});
            field.setOnClickListener(this.householdClickListener);
        }

        Context context2 = this.getActivity();

        ValidatedTextInput incomeInput;
        if (context2 != null) {
            incomeInput = new ValidatedTextInput(context2, (ExSCMTextView) this.findViewCached(R.id.tvAnnualHouseHoldIncome));
        } else {
            incomeInput = null;
        }

        this.incomeField = incomeInput;
        // Reuses the local variable from the household block; from here on it refers to the income
        // field.
        field = this.incomeField;
        if (field != null) {
            field.setInputType(InputType.TYPE_CLASS_TEXT, 1);
            ValidatedTextInput.setEndIconText(field, GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_arrow_right), null, context2.getColor(R.color.textColorBlack1), ColorRes.DEFAULT_COLOR, 2);
            field.setItemHint(this.getLocalizedString(R.string.ML_lowincome_Householdinc));
            field.addValidations(new InputResult[]{(InputResult) (new RequiredValidator(this.getLocalizedString(R.string.ML_Select_Income_Range), true))});
            field.setOnClickListener(this.incomeClickListener);
        }

        ((SCMButton) this.findViewCached(R.id.btnNext)).setOnClickListener((View.OnClickListener) (new MonthlyEnergyClickListener(this, 1)));
        // Hides any open soft keyboard once the form is wired up.
        dismissKeyboard();

        // viewModel must already be assigned here (initViewModel is what assigns it); otherwise this
        // line throws before requireNonNull is reached.
        ApiClient apiClient = viewModel.getApiService();
        // Fails fast with a NullPointerException if the view model has no API service.
        Objects.requireNonNull(apiClient);
        HashMap<String, String> params = new HashMap<>();
        AccountInfo account = SessionManager.getAccountInfo();
        String accountNumber;
        // Each missing account or value becomes an empty string, so every parameter key is always
        // present; for example, with no account in session, AccountNumber, ZipCode and UserId are
        // all sent as empty.
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);
        AccountInfo zipCodeAccount = SessionManager.getAccountInfo();
        String zipCode;
        if (zipCodeAccount == null || (zipCode = zipCodeAccount.getZipCode()) == null) {
            zipCode = "";
        }
        params.put("ZipCode", zipCode);
        UserAccount loginResponse = SessionManager.loginData;
        // SessionCode reads the loginData field, with null turned into empty by trimToEmpty, while
        // Token below reads getLoginData; both take the sessionToken field.
        params.put("SessionCode", ViewUtilsKt.trimToEmpty(loginResponse != null ? loginResponse.sessionToken : null));
        AccountInfo userAccount = SessionManager.getAccountInfo();
        String userId;
        if (userAccount == null || (userId = userAccount.getUserId()) == null) {
            userId = "";
        }
        params.put("UserId", userId);
        // Starts empty so Token is still sent when there is no login or no session token.
        String token = "";
        UserAccount currentLogin = SessionManager.getLoginData();
        if (currentLogin != null) {
            String currentToken = currentLogin.sessionToken;
            if (currentToken != null) {
                token = currentToken;
            }
        }
        params.put("Token", token);
        // trailing int is the default-argument mask
        BaseApiClient.request(apiClient, "https://utility-api.example/API/UserLogin/GetAllMastersMob", "GetAllMastersMob", params,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    @Override
    public void clearViews() {
        this.viewCache50.clear();
    }

    @Override
    public void setObservers() {
        // Both observers use the fragment as lifecycle owner, so LiveData delivers updates only
        // while it is at least started and removes them when it is destroyed.
        viewModel.mastersResult.observe(this, new LiveDataDispatcher(this, 29));
        viewModel.eligibilityResult.observe(this, new ObserverDispatcher(this, 25));
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same EnergyEfficiencyViewModel instance comes back
        // across configuration changes until the fragment is finally destroyed.
        viewModel = (new ViewModelProvider(this)).get(EnergyEfficiencyViewModel.class);
    }


    /**
     * Returns a cached view when one exists; otherwise it searches the current root and caches
     * only hits. Misses are not cached, so a later call retries: asking for R.id.tvZipCode before
     * onCreateView returns null, and asking again after it finds and stores the label.
     */
    public View findViewCached(int resId) {
        View view = this.viewCache50.get(resId);
        if (view != null) {
            return view;
        } else {
            View rootView = this.getView();
            if (rootView != null) {
                View found = rootView.findViewById(resId);
                if (found != null) {
                    this.viewCache50.put(resId, found);
                    return found;
                }
            }
            return null;
        }
    }
}
