/*
 * Builds the first step of the e-billing enrolment form. The form asks for a customer number and a
 * postcode, plus either a date of birth or an ABN chosen with two radio buttons. onViewCreated
 * wraps each field in a ValidatedTextInput with its input type, length limits and validator list,
 * then focuses the customer number. applyInitialState then shows only the field for the checked
 * radio button and wires the Next button. The view model, set in initViewModel, is observed for
 * e-bill data and for events. View lookups go through a per-fragment cache that is emptied when
 * the view is destroyed.
 */
package app.billing.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.account.model.PaymentBase;
import app.billing.EBillViewModel;
import app.click2.ClickDispatcher;
import app.common.CommonHelper;
import app.common.FieldLengthLimits;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.input.InputResult;
import app.inputs.ValidatedTextInput;
import app.observers.LiveDataDispatcher;
import app.observers.ObserverDispatcher;
import app.ui.ActionClickListener3;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;
import app.ui2.ColorRes;
import session.SessionManager;
import checks.Preconditions;
import validation2.LengthRangeValidator;
import validation2.MaskedLengthValidator;
import validation2.RequiredValidator;
import app.click2.DispatchClickListener;

public final class DirectDebitStep1Fragment extends BaseFragment {

    public final ArrayList<PaymentBase> listItems = new ArrayList<>();
    public String dateFormat = "dd/MM/yyyy";
    /**
     * Click handler attached to the date-of-birth field in onViewCreated.
     */
    public final View.OnClickListener dateClickListener =
            new ActionClickListener3(
                    this,
                    9);
    public EBillViewModel viewModel;
    public ValidatedTextInput customerNumberInput;
    public ValidatedTextInput postCodeInput;
    public ValidatedTextInput abnInput;
    public ValidatedTextInput dobInput;

    /**
     * Caches views by resource id for findCachedView; emptied in onDestroyView and clearViews so
     * views from a destroyed layout are not returned.
     */
    public Map<Integer, View> viewCache2 = new LinkedHashMap<>();

    public static final int INITIAL_STATE = 0;

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // Under the default locale, "E-Billing" becomes "E-BILLING", which is passed as the themed
        // page title.
        String eBilling = "E-Billing".toUpperCase();
        Preconditions.checkExpressionNotNull(eBilling, "this as java.lang.String).toUpperCase()");
        return buildThemedPage(this, eBilling, false, null, 6, null);
    }

    /**
     * Requires viewModel to be set first, which only initViewModel does. If it is still null,
     * throwUninitialized raises an exception.
     */
    @Override
    public void setObservers() {
        EBillViewModel eBillViewModel = this.viewModel;
        if (eBillViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }

        // Both observers use this fragment as lifecycle owner, so LiveData stops delivering to
        // them once the fragment is destroyed.
        eBillViewModel.eBills.observe(this, new ObserverDispatcher(this, 8));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel != null) {
            baseViewModel.events.observe(this, new LiveDataDispatcher(this, 9));
        } else {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.direc_debit_step1_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Cleared after the superclass call so that a later layout does not receive cached views
        // from the destroyed one.
        viewCache2.clear();

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, bundle);
        ValidatedTextInput input;
        FragmentActivity activity = getActivity();
        // getActivity is null when the fragment is not attached; each field's setup checks for the
        // activity before building its input.
        Preconditions.checkNotNull(activity);
        ExSCMEditText exSCMEditText = (ExSCMEditText) findCachedView(R.id.eltCustomerName);

        Preconditions.checkExpressionNotNull(exSCMEditText, "eltCustomerName");

        ValidatedTextInput input4 = new ValidatedTextInput(activity, exSCMEditText);

        // The customer number is capped at the configured maximum account length and uses a mask
        // of twelve # slots. It is validated for presence, for a length between the configured
        // minimum and maximum, and by CustomerNumberValidator2.
        input4.setInputType(6, 1);
        input4.setMaxLength(FieldLengthLimits.instance.getMaxAccountLength());
        input4.setMask("############");
        input4.addValidationList(SessionManager.listOf(new InputResult[]{new RequiredValidator(CommonHelper.helper.getLocalizedControlText("ML_OTP_txt_AcctNo"), true), new MaskedLengthValidator(FieldLengthLimits.instance.getMinAccountLength(), FieldLengthLimits.instance.getMaxAccountLength(), "Please enter a valid 6 to 9 digit Customer Number.", "############", false, false, 48), new CustomerNumberValidator2()}));
        this.customerNumberInput = input4;
        FragmentActivity activity2 = getActivity();
        Preconditions.checkNotNull(activity2);
        ExSCMEditText exSCMEditText2 = (ExSCMEditText) findCachedView(R.id.eltPostCode);

        Preconditions.checkExpressionNotNull(exSCMEditText2, "eltPostCode");
        ValidatedTextInput input5 = new ValidatedTextInput(activity2, exSCMEditText2);

        input5.setInputType(3, 1);
        input5.setMaxLength(FieldLengthLimits.instance.getMaxZipCodeLength());
        // Minimum and maximum are both the maximum postcode length, so only a postcode of exactly
        // that length passes the length check.
        input5.addValidationList(SessionManager.listOf(new InputResult[]{new RequiredValidator("Please enter a valid 4 digit Postcode.", true), new MaskedLengthValidator(FieldLengthLimits.instance.getMaxZipCodeLength(), FieldLengthLimits.instance.getMaxZipCodeLength(), "Please enter a valid 4 digit Postcode.", "############", false, false, 48)}));
        this.postCodeInput = input5;
        FragmentActivity activity3 = getActivity();
        Preconditions.checkNotNull(activity3);
        ExSCMEditText exSCMEditText3 = (ExSCMEditText) findCachedView(R.id.eltABN);

        Preconditions.checkExpressionNotNull(exSCMEditText3, "eltABN");
        ValidatedTextInput input6 = new ValidatedTextInput(activity3, exSCMEditText3);

        input6.setInputType(6, 1);
        // The ABN must be present, be exactly 11 long and pass PhoneNumberValidator2, each check
        // using the localized ABN label.
        input6.addValidationList(SessionManager.listOf(new InputResult[]{new RequiredValidator(CommonHelper.helper.getLocalizedLabel("ML_ABN"), true), new LengthRangeValidator(11, 11, CommonHelper.helper.getLocalizedLabel("ML_ABN"), false, 8), new PhoneNumberValidator2(CommonHelper.helper.getLocalizedLabel("ML_ABN"))}));
        this.abnInput = input6;
        FragmentActivity activity4 = getActivity();
        Preconditions.checkNotNull(activity4);
        // Date of birth uses a text view rather than an edit text. It gets the date click
        // listener, a localized hint, a calendar end icon in the theme colour and a required
        // check.
        ExSCMTextView exSCMTextView = (ExSCMTextView) findCachedView(R.id.eltDateOfBirth);
        Preconditions.checkExpressionNotNull(exSCMTextView, "eltDateOfBirth");
        ValidatedTextInput input7 = new ValidatedTextInput(activity4, exSCMTextView);
        input7.setInputType(3, 1);
        input7.setOnClickListener(this.dateClickListener);
        input7.setHintSequence(CommonHelper.helper.getLocalizedLabel("ML_PreloginDDMMYY"));
        input = input7;

        String calendarIcon = ThemeColors.Companion.getString(R.string.scm_calendar);
        ValidatedTextInput.setEndIconText$default(input, calendarIcon, null, Color.parseColor(ThemeColors.Companion.getThemeColor()), ColorRes.DEFAULT_COLOR, 2);
        input.addValidations(new InputResult[]{new RequiredValidator(CommonHelper.helper.getLocalizedLabel("ML_PreloginDOB"), true)});
        this.dobInput = input;
        ValidatedTextInput input8 = this.customerNumberInput;
        // customerNumberInput was just assigned, but its editText may be null, so focus is
        // requested only when it exists.
        EditText editText = input8 == null ? null : input8.editText;

        if (editText != null) {
            editText.requestFocus();
        }


        ValidatedTextInput input9 = this.customerNumberInput;
        View editText2 = input9 == null ? null : input9.editText;
        if (editText2 != null) {
            // 8 is the accessibility focused-event type, which announces the focused customer
            // number field to accessibility services.
            editText2.sendAccessibilityEvent(8);
        }
        ((SCMRadioButton) findCachedView(R.id.rbDateOfBirth)).setOnCheckedChangeListener(new CheckedChangeListener2(this, 1));
        ((SCMRadioButton) findCachedView(R.id.rbABN)).setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
        ((IconTextView) findCachedView(R.id.txtInformation)).setOnClickListener(
                new DispatchClickListener(
                        this,
                        16));
        ((SCMRadioButton) findCachedView(R.id.rbDateOfBirth)).setChecked(true);
        // The date-of-birth radio button is checked just before this call, so the first layout
        // shows the date field and hides the ABN field.
        applyInitialState();
    }

    @Override
    public void initViewModel() {
        // Assigns the viewModel that setObservers reads, so this must run before setObservers.
        ViewModel viewModel = new ViewModelProvider(this).get(EBillViewModel.class);
        Preconditions.checkExpressionNotNull(viewModel, "ViewModelProvider(this).\u2026illViewModel::class.java)");
        this.viewModel = (EBillViewModel) viewModel;
    }

    /**
     * Hides both the ABN and date fields, then shows only the one whose radio button is checked;
     * with neither checked, both stay hidden. It also sets the title description text and the Next
     * button's click listener.
     */
    public final void applyInitialState() {
        ((SCMTextView) findCachedView(R.id.tvTitleDesc)).setText("Switch to e-billing to save paper and receive your bills anytime, anywhere.");
        ExSCMEditText exSCMEditText = (ExSCMEditText) findCachedView(R.id.eltABN);

        Preconditions.checkExpressionNotNull(exSCMEditText, "eltABN");
        ViewUtilsKt.hideView(exSCMEditText);
        ExSCMTextView exSCMTextView = (ExSCMTextView) findCachedView(R.id.eltDateOfBirth);
        Preconditions.checkExpressionNotNull(exSCMTextView, "eltDateOfBirth");
        ViewUtilsKt.hideView(exSCMTextView);
        if (((SCMRadioButton) findCachedView(R.id.rbDateOfBirth)).isChecked()) {
            ExSCMTextView exSCMTextView2 = (ExSCMTextView) findCachedView(R.id.eltDateOfBirth);
            Preconditions.checkExpressionNotNull(exSCMTextView2, "eltDateOfBirth");
            ViewUtilsKt.showView(exSCMTextView2);
        } else if (((SCMRadioButton) findCachedView(R.id.rbABN)).isChecked()) {
            ExSCMEditText exSCMEditText2 = (ExSCMEditText) findCachedView(R.id.eltABN);
            Preconditions.checkExpressionNotNull(exSCMEditText2, "eltABN");
            ViewUtilsKt.showView(exSCMEditText2);
        }
        ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new ClickDispatcher(this, 13));
    }

    @Override
    public void clearViews() {
        viewCache2.clear();
    }

    /**
     * Returns the cached view for the id, or else looks it up in the fragment's root view and
     * caches it only when found. It returns null before the view exists or when the id is absent,
     * and a miss is looked up again on the next call.
     */
    public View findCachedView(int i10) {
        View viewFindViewById;
        Map<Integer, View> map = this.viewCache2;
        View view = map.get(Integer.valueOf(i10));
        if (view == null) {
            View view2 = getView();
            if (view2 != null && (viewFindViewById = view2.findViewById(i10)) != null) {
                map.put(Integer.valueOf(i10), viewFindViewById);
                view = viewFindViewById;
            }
        }
        return view;
    }
}
