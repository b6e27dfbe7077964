/*
 * Screen for enrolling in or leaving a level pay plan. initViewModel creates the
 * LevelPayViewModel, setObservers wires its live data to observer objects, and onViewCreated
 * starts the average-bill and enrolment requests, builds the explanatory body text and binds the
 * account, amount and button views. Retries from UnEnrollStepCallback reach handleEvent with an
 * action string, which picks the view model call to make, each preceded by showProgress. Views are
 * looked up through viewCache, which is cleared when the view is destroyed so that views from an
 * earlier layout are not returned.
 */
package app.billing.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import app.account3.AccountInfo;
import app.billing.LevelPayViewModel;
import app.click2.ClickDispatcher;
import app.click2.DispatchClickListener;
import app.common.CommonHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.observers.ObserverDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import strings.StringResolver;

public final class EnrollFragment extends BaseFragment {
    public static final int INITIAL_STATE = 0;

    public LevelPayViewModel viewModel;
    public TextView levelPayText;
    public TextView levelPayTextFull;
    /**
     * Full explanatory text, set in onViewCreated and shown by BillingInfoLinkListener's dialog.
     */
    public String levelPayBody;
    /**
     * Plan to leave on un-enroll; it must be non-null when handleEvent receives
     * LEVEL_PAY_UN_ENROLL, or that branch throws NullPointerException.
     */
    public Integer selectedPlanId;
    /**
     * Cache used by findCachedView, keyed by view ID and valid only while the current view exists.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Amount text shown after the currency symbol; with a symbol of $, the initial value 0 reads
     * as $0.
     */
    public String levelPayAmount = "0";

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return buildToolbarPage(this, StringResolver.resolve(R.string.ML_LevelPlay_Heading), null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        // Each observer is registered only when both the view model and that live data are
        // non-null. This fragment is the lifecycle owner, so the observers stop with it.
        LevelPayViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData liveData = viewModel.levelPay;
            if (liveData != null) {
                liveData.observe(this, new LiveDataObserver(this, 0));
            }
        }
        LevelPayViewModel viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            LiveData liveData2 = viewModel2.enrollResult;
            if (liveData2 != null) {
                liveData2.observe(this, new EnrollmentStatusObserver(this, 0));
            }
        }
        LevelPayViewModel viewModel3 = this.viewModel;
        if (viewModel3 != null) {
            LiveData liveData3 = viewModel3.levelPayStatus;
            if (liveData3 != null) {
                liveData3.observe(this, new ObserverDispatcher(this, 13));
            }
        }
        LevelPayViewModel viewModel4 = this.viewModel;
        if (viewModel4 != null) {
            LiveData liveData4 = viewModel4.unEnrollResult;
            if (liveData4 != null) {
                liveData4.observe(this, new LiveDataObserver(this, 1));
            }
        }
        BaseViewModel viewModel5 = this.viewModel;
        if (viewModel5 != null) {
            LiveData liveData5 = viewModel5.events;
            if (liveData5 != null) {
                liveData5.observe(this, new EnrollmentStatusObserver(this, 1));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_level_pay, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // showProgress is called once for each of the two requests started here.
        showProgress();
        LevelPayViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.getAverageBill();
        }
        showProgress();
        LevelPayViewModel viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            // Calls the billing API client directly with LEVEL_PAY_ENROLL and 0, unlike
            // handleEvent, which goes through viewModel.enrollLevelPay.
            viewModel2.getBillingApiClient().enrollLevelPlan("LEVEL_PAY_ENROLL", "0");
        }
        CommonHelper.Companion helper = CommonHelper.Companion;
        String business = helper.formatText(getString(R.string.Billing_LevelPay_Business));
        String plan = helper.formatText(getString(R.string.Billing_LevelPay_Plan));
        String monthlyPlan = helper.formatText(getString(R.string.Billing_LevelPay_MonthlyPlan));
        String payment = helper.formatText(getString(R.string.Billing_LevelPay_Payment));
        String equalMeter = helper.formatText(getString(R.string.Billing_LevelPay_EqualMeter));
        String periodically = helper.formatText(getString(R.string.Billing_LevelPay_Periodically));
        String settlingUp = helper.formatText(getString(R.string.Billing_LevelPay_settlingup));
        String electricity = helper.formatText(getString(R.string.Billing_LevelPay_Electricity));
        String electricityDiff = helper.formatText(getString(R.string.Billing_LevelPay_ElectricityDiff));
        String noServiceCharge = getString(R.string.Billing_LevelPay_no_service_charge);
        // Paragraphs are separated by blank lines, the two heading pieces by a single newline, and
        // the two electricity lines get bullet characters. The result is kept in levelPayBody for
        // the read-more dialog.
        String body = levelPayBody = business + "\n" + plan + "\n\n" + monthlyPlan + "\n\n" + payment + "\n\n" + equalMeter + "\n\n"
                + periodically + "\n\n" + settlingUp + "\n\n\u2022 " + electricity + "\n\n\u2022 " + electricityDiff + "\n\n"
                + helper.formatText(noServiceCharge);
        TextView fullText = levelPayTextFull;
        if (fullText != null) {
            fullText.setText(body);
        }
        View rootView = getView();
        String noAccountNumber = null;
        // getView returns the inflated layout here because super.onViewCreated runs after
        // onCreateView.
        this.levelPayText = rootView != null ? (TextView) rootView.findViewById(R.id.tvLevelPayText) : null;
        View rootView2 = getView();
        levelPayTextFull = rootView2 != null ? (TextView) rootView2.findViewById(R.id.tvLevelPayTextFull) : null;
        View rootView3 = getView();
        TextView termsView;
        if (rootView3 != null) {
            termsView = (TextView) rootView3.findViewById(R.id.tvTnC);
        } else {
            termsView = null;
        }
        ThemeColors themeColors = ThemeColors.INSTANCE;
        // The terms view must exist in the layout; a missing tvTnC throws NullPointerException
        // here.
        Objects.requireNonNull(termsView);
        themeColors.applyThemeTextColor(termsView);
        String levelPayLabel = getLabelText(R.string.ML_LevelPay_Text);
        String readMoreLabel = getLabelText(R.string.ML_Efficiency_lnk_ReadMore);
        // When no account is selected, the address text is set to null and the account-number line
        // reads the label, then ': ', then the text null.
        TextView addressView = (SCMTextView) findCachedView(R.id.accountAddressAndAccountNumber);
        AccountInfo account = helper.getSelectedAccount();
        addressView.setText(account != null ? account.getAddressDetails() : null);
        StringBuilder builder = new StringBuilder().append(helper.getLabel(R.string.ML_MAKE_PAYMENT_BILL_Lbl_ServiceAccount))
                .append(": ");
        AccountInfo account2 = helper.getSelectedAccount();
        String accountNumberText = builder.append(account2 != null ? account2.getAccountNumber() : noAccountNumber).toString();
        ((SCMTextView) findCachedView(R.id.accountNumber)).setText(accountNumberText);
        TextView amountView = (SCMTextView) findCachedView(R.id.tvLevelPayAmount);
        if (amountView != null) {
            // Shows the symbol followed by levelPayAmount; for example, a $ symbol and the initial
            // 0 give $0.
            amountView.setText(helper.getCurrencySymbol() + levelPayAmount);
        }
        TextView levelPayText = this.levelPayText;
        Objects.requireNonNull(levelPayText);
        // The read-more link opens BillingInfoLinkListener, which shows levelPayBody as set
        // earlier in this method.
        helper.setReadMoreLink(levelPayText, levelPayLabel, readMoreLabel, new BillingInfoLinkListener(this));
        ((SCMButton) findCachedView(R.id.btnUnEnroll)).setTextColor(Color.parseColor(themeColors.getThemeColor()));
        ((SCMButton) findCachedView(R.id.btnEnroll)).setOnClickListener(new DispatchClickListener(this, 21));
        ((SCMButton) findCachedView(R.id.btnUnEnroll)).setOnClickListener(new DispatchClickListener(this, 21));
        ((LinearLayout) findCachedView(R.id.tncContainer)).setOnClickListener(new ButtonClickListener(this, 0));
        // Runs after the buttons are configured, so it only changes their visibility.
        applyPermissions();
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so it survives this fragment's configuration
        // changes but is not shared with other fragments.
        viewModel = new ViewModelProvider(this).get(LevelPayViewModel.class);
    }

    /**
     * Maps an action string to a view model call and shows progress first; null or unknown actions
     * do nothing. LEVEL_PAY reloads the average bill, LEVEL_PAY_ENROLL enrolls with 0, and
     * LEVEL_PAY_UN_ENROLL updates the enrolment with 1 for selectedPlanId.
     */
    public final void handleEvent(String action) {
        if (action == null) {
            return;
        }
        switch (action) {
            case "LEVEL_PAY_UN_ENROLL": {
                showProgress();
                LevelPayViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    Integer planId = this.selectedPlanId;
                    Objects.requireNonNull(planId);
                    viewModel.updateLevelPayEnrollment("1", planId);
                }
                break;
            }
            case "LEVEL_PAY": {
                showProgress();
                LevelPayViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.getAverageBill();
                }
                break;
            }
            case "LEVEL_PAY_ENROLL": {
                showProgress();
                LevelPayViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.enrollLevelPay("0");
                }
                break;
            }
            default:
                break;
        }
    }

    // Hides the enroll buttons when the user lacks the matching edit permission.
    public final void applyPermissions() {
        // Each button is checked separately, so a user may see one button and not the other.
        CommonHelper.Companion helper = CommonHelper.Companion;
        if (!helper.hasPermission("Billing.LevelPay.EnrollButton.EditOnly")) {
            SCMButton button = (SCMButton) findCachedView(R.id.btnEnroll);
            ViewUtilsKt.hideView(button);
        }
        if (!helper.hasPermission("Billing.LevelPay.DisEnrollButton.EditOnly")) {
            SCMButton button = (SCMButton) findCachedView(R.id.btnUnEnroll);
            ViewUtilsKt.hideView(button);
        }
    }

    @Override
    public void clearViews() {
        // Drops the cached views; the next findCachedView call looks them up again from getView.
        viewCache.clear();
    }

    /**
     * Returns the cached view for id, or finds it in the current root view and caches it. Returns
     * null without caching when there is no root view or no such view, so a later call retries the
     * lookup.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
