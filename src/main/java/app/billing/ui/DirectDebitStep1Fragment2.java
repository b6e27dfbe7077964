/*
 * Builds the first direct debit step. It inflates the form, wraps the customer number, postcode,
 * ABN and date-of-birth views in ValidatedTextInput objects with their checks, and lets two radio
 * buttons choose whether the ABN or the date-of-birth field is shown. The BaseFragment hooks drive
 * setup: initViewModel creates the AutoPayViewModel that setObservers then subscribes to. Views
 * are looked up through a per-fragment cache that onDestroyView empties, and the Next button's
 * listener is set again each time the visibility is refreshed.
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

import app.account.model.Installment;
import app.billing.AutoPayViewModel;
import app.common.CommonHelper;
import app.common.FieldLengthLimits;
import app.common.ThemeColors;
import app.input.InputResult;
import app.inputs.ValidatedTextInput;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;
import app.click2.ClickDispatcher;
import app.ui2.ColorRes;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;
import checks.Preconditions;
import app.observers.LiveDataDispatcher;
import observers.ObserverDispatcher;
import session.SessionManager;
import validation2.LengthRangeValidator;
import validation2.MaskedLengthValidator;
import validation2.RequiredValidator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DirectDebitStep1Fragment2 extends BaseFragment {
    public static final int defaultValue = 0;

    /**
     * Created with the fragment and handed to the date-of-birth input in onViewCreated, so taps on
     * that field go through this dispatcher.
     */
    public final View.OnClickListener dateClickListener = new ClickDispatcher(this, 11);
    /**
     * Views keyed by resource id; filled lazily by findViewCached and emptied in clearViews so
     * views of a destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache24;

    public String dateFormat = "dd/MM/yyyy";

    public final ArrayList<Installment> installments = new ArrayList<>();

    /**
     * The four inputs below stay null until onViewCreated assigns them.
     */
    public ValidatedTextInput abnField;

    public ValidatedTextInput customerNameField;

    public ValidatedTextInput dateOfBirthField;

    public ValidatedTextInput postCodeField;

    /**
     * Null until initViewModel runs; setObservers throws an uninitialized-property exception if it
     * is still null.
     */
    public AutoPayViewModel viewModel;

    public DirectDebitStep1Fragment2() {
        viewCache24 = new LinkedHashMap<>();
    }

    // looks views up by id once and caches them
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache24;
        View view = map.get(id);
        // On a miss the root view is searched. A hit is stored, but if there is no root yet or no
        // view with that id the result is null and nothing is cached, so a later call searches
        // again.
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

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The title is upper-cased before it goes to the themed page builder, so the toolbar shows
        // DIRECT DEBIT.
        String upperCase = "Direct Debit".toUpperCase();
        Preconditions.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        return BaseFragment.buildThemedPage$default(DirectDebitStep1Fragment2.this, upperCase, false, null, 6, null);
    }

    @Override
    public void initViewModel() {
        // This hook creates the view model; setObservers reads it, so it must run
        // first.
        ViewModel model = new ViewModelProvider(this).get(AutoPayViewModel.class);
        Preconditions.checkNotNullExpressionValue(model, "ViewModelProvider(this).\u2026PayViewModel::class.java)");
        viewModel = (AutoPayViewModel) model;
    }

    @Override
    public void setObservers() {
        AutoPayViewModel autoPayViewModel = viewModel;
        if (autoPayViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Both subscriptions use this fragment as lifecycle owner, so they stop delivering once it
        // is destroyed.
        autoPayViewModel.directDebitResult.observe(this, new ObserverDispatcher(this, 7));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        baseViewModel.events.observe(this, new LiveDataDispatcher(this, 8));
    }

    /**
     * Hides both identity fields, then shows only the one whose radio button is checked; if
     * neither is checked both stay hidden. The Next button's listener is attached again on every
     * call.
     */
    public final void updateFieldVisibility() {
        ((ExSCMEditText) findViewCached(R.id.eltABN)).setVisibility(View.GONE);
        ((ExSCMTextView) findViewCached(R.id.eltDateOfBirth)).setVisibility(View.GONE);
        if (((SCMRadioButton) findViewCached(R.id.rbDateOfBirth)).isChecked()) {
            ((ExSCMTextView) findViewCached(R.id.eltDateOfBirth)).setVisibility(View.VISIBLE);
        } else {
            if (((SCMRadioButton) findViewCached(R.id.rbABN)).isChecked()) ((ExSCMEditText) findViewCached(R.id.eltABN)).setVisibility(View.VISIBLE);
        }
        ((SCMButton) findViewCached(R.id.btnNext)).setOnClickListener(new DateOfBirthClickListener(this, 0));
    }


    @Override
    public void clearViews() {
        // Drops every cached view; onDestroyView calls this so a recreated layout is looked up
        // fresh.
        viewCache24.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        return layoutInflater.inflate(R.layout.direc_debit_step1_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        // The fragment must be attached here; checkNotNull throws if getActivity returns null.
        Preconditions.checkNotNull(activity);
        ValidatedTextInput customerInput = new ValidatedTextInput(activity, ((ExSCMEditText) findViewCached(R.id.eltCustomerName)));
        customerInput.setInputType(6, 1);
        FieldLengthLimits limits = FieldLengthLimits.instance;
        // The maximum length and the length check both come from the shared FieldLengthLimits
        // instance.
        customerInput.setMaxLength(limits.getMaxAccountLength());
        CommonHelper.AppHelper helper = CommonHelper.helper;
        // The mask has twelve # slots, and the length validator below is given the same mask
        // string.
        customerInput.setMask("############");
        // Checks run in array order: required, length within the configured account-length range,
        // then CustomerNumberValidator.
        InputResult[] customerValidations = new InputResult[3];
        String accountLabel = helper.getLocalizedControlText("ML_OTP_txt_AcctNo");
        customerValidations[0] = new RequiredValidator(accountLabel, true);
        int minAccountLength = limits.getMinAccountLength();
        int maxAccountLength = limits.getMaxAccountLength();
        customerValidations[1] = new MaskedLengthValidator(minAccountLength, maxAccountLength, "Please enter a valid 6 to 9 digit Customer Number.", "############", false, false, 48);
        customerValidations[2] = new CustomerNumberValidator();
        customerInput.addValidationList(SessionManager.toList(customerValidations));
        customerNameField = customerInput;

        activity = getActivity();
        Preconditions.checkNotNull(activity);
        ValidatedTextInput postCodeInput = new ValidatedTextInput(activity, ((ExSCMEditText) findViewCached(R.id.eltPostCode)));
        postCodeInput.setInputType(3, 1);
        postCodeInput.setMaxLength(limits.getMaxZipCodeLength());
        InputResult[] postCodeValidations = new InputResult[2];
        postCodeValidations[0] = new RequiredValidator("Please enter a valid 4 digit Postcode.", true);
        // Both bounds passed to the postcode length check come from getMaxZipCodeLength, so the
        // minimum and maximum are equal.
        int minZipLength = limits.getMaxZipCodeLength();
        int maxZipLength = limits.getMaxZipCodeLength();
        postCodeValidations[1] = new MaskedLengthValidator(minZipLength, maxZipLength, "Please enter a valid 4 digit Postcode.", "############", false, false, 48);
        postCodeInput.addValidationList(SessionManager.toList(postCodeValidations));
        postCodeField = postCodeInput;

        activity = getActivity();
        Preconditions.checkNotNull(activity);
        ValidatedTextInput abnInput = new ValidatedTextInput(activity, ((ExSCMEditText) findViewCached(R.id.eltABN)));
        abnInput.setInputType(6, 1);
        // Required, then a length check whose bounds are both 11, then PhoneNumberValidator; all
        // three report the same localized ML_ABN label.
        InputResult[] abnValidations = new InputResult[3];
        String requiredMessage = helper.getLocalizedLabel("ML_ABN");
        abnValidations[0] = new RequiredValidator(requiredMessage, true);
        String lengthMessage = helper.getLocalizedLabel("ML_ABN");
        abnValidations[1] = new LengthRangeValidator(11, 11, lengthMessage, false, 8);
        String formatMessage = helper.getLocalizedLabel("ML_ABN");
        abnValidations[2] = new PhoneNumberValidator(formatMessage);
        abnInput.addValidationList(SessionManager.toList(abnValidations));
        abnField = abnInput;

        activity = getActivity();
        Preconditions.checkNotNull(activity);
        // Date of birth is backed by an ExSCMTextView, and clicks on it are routed to
        // dateClickListener.
        ValidatedTextInput dateOfBirthInput = new ValidatedTextInput(activity, ((ExSCMTextView) findViewCached(R.id.eltDateOfBirth)));
        dateOfBirthInput.setInputType(3, 1);
        dateOfBirthInput.setOnClickListener(dateClickListener);
        dateOfBirthInput.setHintSequence(helper.getLocalizedLabel("ML_PreloginDDMMYY"));
        ThemeColors themeColors = ThemeColors.INSTANCE;
        String calendarIcon = themeColors.getStringRes(R.string.scm_calendar);
        int iconColor = Color.parseColor(themeColors.getThemeColorHex());
        ColorRes defaultColor = ColorRes.DEFAULT;
        // Shows the calendar glyph as an end icon, tinted with the theme colour parsed from its
        // hex string.
        ValidatedTextInput.setEndIconText$default(dateOfBirthInput, calendarIcon, null, iconColor, ColorRes.ACCENT, 2);
        InputResult[] dateOfBirthValidations = new InputResult[1];
        String dateOfBirthMessage = helper.getLocalizedLabel("ML_PreloginDOB");
        dateOfBirthValidations[0] = new RequiredValidator(dateOfBirthMessage, true);
        // The only check on this field is the required one.
        dateOfBirthInput.addValidations(dateOfBirthValidations);
        dateOfBirthField = dateOfBirthInput;

        // Focus starts on the customer number field, and the event type 8 sent below
        // (AccessibilityEvent.TYPE_VIEW_FOCUSED) lets accessibility services announce that focus.
        ValidatedTextInput focusInput = customerNameField;
        if (focusInput != null) {
            EditText editText = focusInput.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }
        ValidatedTextInput accessibilityInput = customerNameField;
        View focusedView;
        if (accessibilityInput != null) {
            focusedView = accessibilityInput.editText;
        } else {
            focusedView = null;
        }
        if (focusedView != null) {
            focusedView.sendAccessibilityEvent(8);
        }
        ((SCMRadioButton) findViewCached(R.id.rbDateOfBirth)).setOnCheckedChangeListener(new CheckedChangeListener2(this, 0));
        ((SCMRadioButton) findViewCached(R.id.rbABN)).setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
        ((IconTextView) findViewCached(R.id.txtInformation)).setOnClickListener(new DateOfBirthClickListener(this, 1));
        ((SCMRadioButton) findViewCached(R.id.rbDateOfBirth)).setChecked(true);
        // The radio listeners are attached before the date-of-birth button is checked, so they see
        // this initial change if it was unchecked; updateFieldVisibility then shows the
        // date-of-birth field and hides the ABN field.
        updateFieldVisibility();
    }
}
