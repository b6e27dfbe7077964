/*
 * Drives the first auto-pay enrollment page: one row for the payment method, one row for the
 * payment date, and a list of donation amounts. onViewCreated binds the rows, fills the date and
 * donation lists and selects the first date. setData restores a method and date from a
 * DonationForm, and updateUi turns the current payment method and selectedDate into row text or
 * hints. A payment method picked in another activity comes back through onActivityResult. The view
 * model has to be created in initViewModel before setObservers or onTagResult run, because until
 * then they throw.
 */
package app.billing.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.DonationAmountDetail;
import app.account.model.DonationForm;
import app.billing.AutoPayViewModel;
import app.billing2.BillingSession;
import app.chooser.BankOption;
import app.chooser.OptionItem;
import app.click2.ClickDispatcher;
import app.click2.DispatchClickListener;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import app.observers.LiveDataDispatcher;
import app.observers.ObserverDispatcher;
import app.payment.PaymentMethod;
import app.payments.DonationAdapter;
import app.profile2.ItemClickHandler;
import app.ui.ActionClickListener3;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import com.sus.scm_cosd.R;
import kotlin.jvm.internal.Intrinsics;
import strings.StringResolver;
import com.pelnelio.scm.application.callback.ActionCallback;
import app.contract.DataContract;
import app.contract.ItemSelectContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class AutoPayStepOneFragment extends BaseFragment implements ItemSelectContract, DataContract {
    public static final int DEFAULT_INDEX = 0;

    public AutoPayViewModel viewModel;
    public PaymentMethod paymentMethod;
    public TextView paymentMethodTitle;
    public TextView paymentMethodSubtitle;
    public View paymentMethodView;
    public TextView autoPayDateTitle;
    public TextView autoPayDateSubtitle;
    public View autoPayDateView;
    /**
     * Maps a view id to the view found for it; it is cleared in onDestroyView and clearViews so
     * views from a destroyed layout are never returned.
     */
    public Map<Integer, View> viewCache20 = new LinkedHashMap<>();
    public OptionItem selectedDate;
    /**
     * Filled in onViewCreated; setData matches against this list, so a form delivered before the
     * view exists finds no date.
     */
    public ArrayList<OptionItem> dateOptions = new ArrayList<>();
    /**
     * Stays null until onViewCreated, and getDonationAmounts throws while it is null.
     */
    public ArrayList<DonationAmountDetail> donationAmounts;
    public DonationForm selectedMethod;
    public ActionCallback callbacks;
    public DonationAdapter itemAdapter;

    /**
     * Falls back to "" when the "payment method type" argument is missing.
     */
    public String paymentMethodType = "";
    public ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();

    @Override
    public void setData(Object obj) {
        // The cast throws ClassCastException for any other type; a null form clears paymentMethod
        // but leaves selectedDate untouched unless donorName has a value.
        DonationForm form = (DonationForm) obj;
        this.selectedMethod = form;
        Object match = null;
        this.paymentMethod = form != null ? form.paymentType : null;

        if (ViewUtilsKt.hasValue(form != null ? form.donorName : null)) {
            Iterator<OptionItem> iterator = dateOptions.iterator();
            while (iterator.hasNext()) {
                OptionItem option = iterator.next();
                String key = option.key();
                Intrinsics.checkNotNull(form);
                // The first option whose key matches the form's donorName wins; the loop stops
                // there.
                if (text.StringUtils.equals(key, form.donorName, true)) {
                    match = option;
                    break;
                }
            }
            // If nothing matched, this stores null and drops any earlier date selection.
            this.selectedDate = (OptionItem) match;
        }
        updateUi();
    }

    public void updateUi() {
        String str = null;

        PaymentMethod method = this.paymentMethod;
        // Only an empty-string typeCode skips the block; a null paymentMethod gives null here,
        // which is not equal to "", so the subtitle falls through to the hint branch.
        if (!Intrinsics.areEqual(method != null ? method.typeCode : null, "")) {
            PaymentMethod current = this.paymentMethod;
            if (ViewUtilsKt.hasValue(current != null ? current.securityCode : null)) {
                PaymentMethod target = this.paymentMethod;
                if (target != null) {
                    String code;
                    String normalized;
                    // The cleaned code is written back into the PaymentMethod object, so the model
                    // itself changes; for example "1234   5678\n" becomes "1234 5678 ".
                    if (target != null && (code = target.securityCode) != null) {
                        // collapse runs of whitespace into single spaces
                        Pattern pattern = Pattern.compile("\\s+");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                        normalized = pattern.matcher(code).replaceAll(" ");
                        Intrinsics.checkNotNullExpressionValue(normalized, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    } else {
                        normalized = null;
                    }
                    Intrinsics.checkNotNull(normalized);
                    target.setSecurityCode(normalized);
                }

                TextView textView = paymentMethodSubtitle;
                if (textView != null) {
                    PaymentMethod shown = this.paymentMethod;
                    textView.setText(shown != null ? shown.securityCode : null);
                }
            } else {
                TextView textView = paymentMethodSubtitle;
                if (textView != null) {
                    textView.setHint(StringResolver.getLabel(R.string.ML_SelectPaymentMethod));
                }
            }
        }

        OptionItem date = this.selectedDate;
        // The date row shows the selected option's text, or a hint when no date with text is
        // selected.
        if (ViewUtilsKt.hasValue(date != null ? date.getText() : null)) {
            TextView textView = autoPayDateSubtitle;
            if (textView != null) {
                OptionItem selectedDateOption = this.selectedDate;
                textView.setText(selectedDateOption != null ? selectedDateOption.getText() : str);
            }
        } else {
            TextView dateSubtitle = autoPayDateSubtitle;
            if (dateSubtitle != null) {
                dateSubtitle.setHint(StringResolver.getLabel(R.string.ML_Select_Payment_date));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request code 1001 is handled; any other result leaves the
        // current method unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            ManagePaymentMethodActivity.Companion companion = ManagePaymentMethodActivity.Companion;
            this.paymentMethod = companion.getPaymentMethod(intent);

            StringBuilder stringBuilder = AutoPayUtils.newBuilder("Payment Method: \n").append(this.paymentMethod);
            Intrinsics.checkNotNullParameter(stringBuilder.toString(), "msg");
            // Throws if the application instance is not set, before the UI is refreshed.
            Intrinsics.checkNotNull(GlobalAccess.instance);
            updateUi();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The page-change callback is looked up at attach time, before any view exists.
        callbacks = getChangePageCallback();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_enroll_auto_pay_step_one, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache20.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        TextView titleView;
        TextView subtitleView;
        TextView dateTitleView;
        TextView dateSubtitleView;

        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // findViewCached relies on getView(), which is set here because onViewCreated runs after
        // onCreateView returns the inflated layout.
        View methodContainer = findViewCached(R.id.clPaymentMethod);
        paymentMethodView = methodContainer;
        if (methodContainer != null) {
            // Both rows reuse a layout with the same lblTitle and tvSubTitle ids, so each lookup
            // is scoped to its own container to get the right TextView.
            titleView = (TextView) methodContainer.findViewById(R.id.lblTitle);
        } else {
            titleView = null;
        }

        paymentMethodTitle = titleView;

        View methodView = paymentMethodView;
        if (methodView != null) {
            subtitleView = (TextView) methodView.findViewById(R.id.tvSubTitle);
        } else {
            subtitleView = null;
        }

        paymentMethodSubtitle = subtitleView;
        if (subtitleView != null) {
            Context context = GlobalAccess.getAppContext();
            subtitleView.setTextColor(context.getColor(R.color.attachmentColor));
        }

        View dateContainer = findViewCached(R.id.clAutoPayDate);
        autoPayDateView = dateContainer;
        if (dateContainer != null) {
            dateTitleView = (TextView) dateContainer.findViewById(R.id.lblTitle);
        } else {
            dateTitleView = null;
        }

        autoPayDateTitle = dateTitleView;

        View dateView = autoPayDateView;
        if (dateView != null) {
            dateSubtitleView = (TextView) dateView.findViewById(R.id.tvSubTitle);
        } else {
            dateSubtitleView = null;
        }

        autoPayDateSubtitle = dateSubtitleView;
        if (dateSubtitleView != null) {
            Context context = GlobalAccess.getAppContext();
            dateSubtitleView.setTextColor(context.getColor(R.color.attachmentColor));
        }

        View methodForeground = paymentMethodView;
        if (methodForeground != null) {
            ViewUtilsKt.setForegroundStyle(methodForeground);
        }

        View dateForeground = autoPayDateView;
        if (dateForeground != null) {
            ViewUtilsKt.setForegroundStyle(dateForeground);
        }

        // The date row is dimmed to half opacity; this lookup has no null check, so a layout
        // without clAutoPayDate throws here.
        findViewCached(R.id.clAutoPayDate).setAlpha(0.5f);

        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("payment method method");
        }

        String str = null;
        String str2 = "";
        Bundle typeArguments = getArguments();
        if (typeArguments != null) {
            str = typeArguments.getString("payment method type");
        }

        // Of the three argument reads, only the type is kept.
        paymentMethodType = str != null ? str : str2;

        Bundle dateArguments = getArguments();
        if (dateArguments != null) {
            dateArguments.getString("payment method date");
        }

        SCMButton btnNext = (SCMButton) findViewCached(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setOnClickListener(new ClickDispatcher(this, 15));
        }

        SCMButton btnCancel = (SCMButton) findViewCached(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new ActionClickListener3(this, 11));
        }

        // With the feature enabled, the payment method row opens a picker on click; otherwise the
        // row is hidden, and both statements hide the same cached view.
        if (CommonHelper.helper.isFeatureEnabled("Billing.AutoPay.AddPaymentButton.EditOnly")) {
            View clPaymentMethod = paymentMethodView;
            if (clPaymentMethod != null) {
                clPaymentMethod.setOnClickListener(new DispatchClickListener(this, 18));
            }
        } else {
            findViewCached(R.id.clPaymentMethod).setVisibility(View.GONE);
            View clPaymentMethod = paymentMethodView;
            if (clPaymentMethod != null) {
                clPaymentMethod.setVisibility(View.GONE);
            }
        }

        View clAutoPayDate = autoPayDateView;
        if (clAutoPayDate != null) {
            clAutoPayDate.setOnClickListener(ItemClickHandler.openRegistrationAction);
        }

        // Clearing first keeps options from being duplicated when the view is created again for
        // the same fragment instance.
        dateOptions.clear();
        ArrayList<OptionItem> list = dateOptions;
        ArrayList<OptionItem> paymentDateList = new ArrayList<>();
        // Exactly one date option is added: key "2", labelled "2" followed by the localized
        // days-before text.
        paymentDateList.add(new BankOption("2", AppUtils2.newBuilderWithChar('2').append(StringResolver.getLabel(R.string.ML_RecurringBill_lbl_DaysBefore)).toString(), null, false, 12));
        list.addAll(paymentDateList);

        // A new list is built on each view creation. It holds five entries: "None" and "Other
        // amount" both at 0.0, plus 1, 5 and 10; the third argument is true only for "None".
        donationAmounts = new ArrayList<>();
        getDonationAmounts().add(new DonationAmountDetail(StringResolver.getLabel(R.string.ML_Notification_Services_None), 0.0F, true));
        getDonationAmounts().add(new DonationAmountDetail(getString(R.string.One_Dollar), 1.0F, false));
        getDonationAmounts().add(new DonationAmountDetail(getString(R.string.Five_Dollar), 5.0F, false));
        getDonationAmounts().add(new DonationAmountDetail(getString(R.string.Ten_Dollar), 10.0F, false));
        getDonationAmounts().add(new DonationAmountDetail(StringResolver.getLabel(R.string.ML_Donate_Lbl_DonateOtherAmount), 0.0F, false));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView autoMakeDonation = (RecyclerView) findViewCached(R.id.autoMakeDonation);
        if (autoMakeDonation != null) {
            autoMakeDonation.setLayoutManager(linearLayoutManager);
        }

        itemAdapter = new DonationAdapter(getDonationAmounts(), getActivity());

        RecyclerView autoMakeDonationDecoration = (RecyclerView) findViewCached(R.id.autoMakeDonation);
        if (autoMakeDonationDecoration != null) {
            autoMakeDonationDecoration.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.margin_16dp), 0, 2));
        }

        RecyclerView adapterTarget = (RecyclerView) findViewCached(R.id.autoMakeDonation);
        if (adapterTarget != null) {
            DonationAdapter adapter = itemAdapter;

            // itemAdapter was assigned just above, so this branch cannot fire here.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                throw null;
            } else {
                adapterTarget.setAdapter(adapter);
            }
        }

        // Picks the first date option, the only one, so the date row shows it even if setData
        // earlier found no match.
        selectedDate = kotlin.collections.CollectionsKt.firstOrNull(dateOptions);
        updateUi();
    }

    @Override
    public void setObservers() {
        // This throws if the view model has not been created yet; it is only created in
        // initViewModel.
        AutoPayViewModel model = this.viewModel;
        if (model != null) {
            // Passing the fragment as owner ties both observers to its lifecycle, so they stop
            // receiving updates once it is destroyed.
            model.paymentMethodsResult.observe(this, new ObserverDispatcher(this, 11));
            model.events.observe(this, new LiveDataDispatcher(this, 11));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void initViewModel() {
        // Scoping the provider to this fragment returns the same view model across configuration
        // changes, so the payment method load is not lost.
        ViewModel provider = new ViewModelProvider(this).get(AutoPayViewModel.class);
        Intrinsics.checkNotNullExpressionValue(provider, "ViewModelProvider(this).\u2026PayViewModel::class.java)");
        AutoPayViewModel model = (AutoPayViewModel) provider;
        this.viewModel = model;
        dismissKeyboard();
        AutoPayViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadPaymentMethods(BillingSession.instance);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public String getTitle() {
        return StringResolver.getLabel(R.string.ML_Payment_Details);
    }

    @Override
    public Object getData() {
        return this.selectedMethod;
    }

    @Override
    public void clearViews() {
        this.viewCache20.clear();
    }

    /**
     * Reloads payment methods only for the "GET_PAYMENT_METHOD_TAG" tag; every other tag is
     * ignored.
     */
    public final void onTagResult(final String tag) {
        if (Intrinsics.areEqual(tag, "GET_PAYMENT_METHOD_TAG")) {
            dismissKeyboard();
            AutoPayViewModel model = this.viewModel;
            if (model != null) {
                model.loadPaymentMethods(BillingSession.instance);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return null;
    }

    /**
     * Throws with the name "donationAmountDetail" if called before onViewCreated has built the
     * list.
     */
    public final ArrayList<DonationAmountDetail> getDonationAmounts() {
        ArrayList<DonationAmountDetail> list = donationAmounts;
        if (list != null) {
            return list;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("donationAmountDetail");
            throw null;
        }
    }

    /**
     * Checks the cache first, then searches the fragment's root view. Only non-null results are
     * cached. It returns null when the view is not created yet or the id is absent from the
     * layout.
     */
    public View findViewCached(int id) {
        View cached = viewCache20.get(id);
        if (cached == null) {
            View root = getView();
            if (root != null) {
                View found = root.findViewById(id);
                if (found != null) {
                    viewCache20.put(Integer.valueOf(id), found);
                    return found;
                }
            }

            return null;
        } else {
            return cached;
        }
    }
}
