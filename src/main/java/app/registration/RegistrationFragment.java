/*
 * Runs a multi-step registration wizard. It asks for a customer type, has the view model fetch
 * that type's form, and renders one section of fields per step in a RecyclerView.
 * registrationForms holds the sections and currentStep indexes into it. showCurrentStep filters
 * that section's fields, turns each one into a cell module in viewItems by its type string, and
 * refreshes the shared adapter, while goToNextStep and handleBack move the index and re-render.
 * initViewModel must run before setObservers or a dialog choice, and onCreateView must run before
 * onViewCreated or any render, because each reads a field those set and throws when it is unset.
 */
package app.registration;

import profile.ClickDispatcher;

import app.registration.security.CheckboxCellAdapter;
import app.registration.security.InputCellAdapter;
import app.registration.security.DisclaimerCellDelegate;
import app.registration.security.CalendarCellAdapter;
import app.registration.security.InputCellDelegate;
import app.registration.security.LabelCellDelegate;
import app.registration.security.PasswordCellDelegate;
import app.registration.security.PhoneNumberAdapterDelegate;
import app.registration.security.RadioGroupCellDelegate;
import app.registration.security.ReviewItemCellDelegate;
import app.registration.security.SecurityQuestionAdapterDelegate;
import app.registration.security.AutopayDetailsCellDelegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;

import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.ToolbarRightIcon;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;

import app.click.SelectionOptionDialog;
import app.ixneren.DispatchingObserver;
import app.forms.PhoneType;
import app.forms.SecurityQuestion;
import app.inputs.ValidatedTextInput;

import bh.CustomerDetails;
import bh.RegistrationForm;
import bh.RegistrationFormGroup;

import app.review.ReviewItem;

import analytics.AnalyticsTracker;
import app.navigation.BackHandler;

import strings.StringResolver;
import registration2.RegistrationViewModel;

import checks.Preconditions;

import app.common.CommonHelper;
import app.common.KeyboardVisibilityDetector;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

import common.value.Lazy;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.MultiTypeAdapter;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User Registration step 1 Fragment.
 */
public final class RegistrationFragment extends BaseFragment implements BackHandler {

    /**
     * Set in initViewModel from the fragment's ViewModelProvider; every read below throws if that
     * has not run first.
     */
    public RegistrationViewModel viewModel;
    /**
     * Wraps viewItems with the delegate manager built in onCreateView. onViewCreated attaches it
     * to the list and showCurrentStep notifies it, and both throw if onCreateView has not run.
     */
    public MultiTypeAdapter recyclerViewAdapter;
    /**
     * Zero-based index into registrationForms for the section on screen. goToNextStep clamps it to
     * the last index and handleBack stops at zero, and every render reads registrationForms at
     * this index, so it must stay inside the list.
     */
    public int currentStep;

    /**
     * Customer type passed to fetchRegistrationForm. It starts at 1, the same id the dialog gives
     * the residential option, and a chosen option id that does not parse as an int also falls back
     * to 1.
     */
    public int customerType = 1;

    /**
     * Host activity seen as an AnalyticsTracker; set in onAttach, and null when the activity does
     * not implement that interface.
     */
    public AnalyticsTracker hostListener;
    /**
     * Created in onViewCreated, with its layout listener added to the root view's tree observer;
     * onDestroy removes that same listener through this instance.
     */
    public KeyboardVisibilityDetector keyboardHelper;
    
    /**
     * Wrapper around the service account number field; onViewCreated gives its edit text the first
     * focus.
     */
    public ValidatedTextInput accountNumberFormatter;

    /**
     * Built on the first getValue, which onCreateView makes when it registers view type 11, from
     * an empty question list and this fragment's child fragment manager.
     */
    public final Lazy formPagerAdapter = StringResolver.lazy(new Function0() {
        @Override
        public final SecurityQuestionAdapterDelegate invoke() {
            ArrayList<SecurityQuestion> arrayList = new ArrayList<>();
            FragmentManager childFragmentManager = RegistrationFragment.this.getChildFragmentManager();
            Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            return new SecurityQuestionAdapterDelegate(arrayList, childFragmentManager);
        }
    });

    /**
     * Same lazy pattern as formPagerAdapter, from an empty phone type list, registered as view
     * type 12.
     */
    public final Lazy contactPagerAdapter = StringResolver.lazy(new Function0() {
        @Override
        public final InputCellAdapter invoke() {
            ArrayList<PhoneType> arrayList = new ArrayList<>();
            FragmentManager childFragmentManager = RegistrationFragment.this.getChildFragmentManager();
            Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            return new InputCellAdapter(arrayList, childFragmentManager);
        }
    });

    /**
     * goToNextStep sets this back to null when the step it moves to is 0.
     */
    public CustomerDetails currentSection;

    /**
     * Receives the result of the customer type dialog shown in onViewCreated: a choice loads that
     * type's form, and a cancel closes the host activity.
     */
    public final SelectionOptionDialog.OnOptionSelectedListener dialogListener = new SelectionOptionDialog.OnOptionSelectedListener() {
        /**
         * Handles the customer type selected in the dialog and loads the matching registration form.
         */
        @Override
        public void onOptionSelected(SelectionOptionDialog.OptionItem optionItem, DialogFragment dialogFragment) {
            // The dialog is dismissed before the chosen option id is parsed, so an id such as "2"
            // gives customer type 2 and a non-numeric id gives 1.
            dialogFragment.dismiss();
            customerType = ViewUtilsKt.parseIntOrDefault(optionItem.getItemId(), 1);
            dismissKeyboard();
            // The fetch passes 0 as its second argument. If initViewModel has not run, viewModel
            // is null and the else branch throws.
            RegistrationViewModel viewModel2 = viewModel;
            if (viewModel2 != null) {
                viewModel2.fetchRegistrationForm(customerType, 0);
            } else {
                Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }

        /**
         * Called when the dialog is canceled.
         */
        @Override
        public void onCancel() {
            // Finishes the host activity; the fragment must still be attached, or getActivity
            // returns null and the check fails.
            Activity activity = getActivity();
            Preconditions.checkNotNull(activity);
            activity.finish();
        }
    };

    /**
     * Ordered sections of the wizard, one per step. showCurrentStep, getFormFields and findField
     * all index it, and updateStepper sizes the stepper from it.
     */
    public final ArrayList<RegistrationFormGroup> registrationForms = new ArrayList<>();
    /**
     * Visible fields of the section on screen, rebuilt in place on every showCurrentStep call.
     */
    public final ArrayList<RegistrationForm> currentFields = new ArrayList<>();
    /**
     * Backing list handed to recyclerViewAdapter in onCreateView; it is cleared and refilled in place,
     * never replaced, so the adapter keeps seeing it.
     */
    public final ArrayList<DelegateModule> viewItems = new ArrayList<>();

    /**
     * Passed to every radiogroup cell that showCurrentStep builds; it overrides no method here.
     */
    public final RadioGroupCellDelegate.OnRadioGroupSelectionChanged radioListener = new RadioGroupCellDelegate.OnRadioGroupSelectionChanged() {
    };

    /**
     * Update and show step content.
     */
    public final void showCurrentStep() {
        // Previous is hidden only on the first step; every later step shows it.
        if (currentStep == 0) {
            SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnPrevious);
            Preconditions.checkNotNullExpressionValue(sCMButton, "btnPrevious");
            sCMButton.setVisibility(View.GONE);
        } else {
            SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnPrevious);
            Preconditions.checkNotNullExpressionValue(sCMButton2, "btnPrevious");
            sCMButton2.setVisibility(View.VISIBLE);
        }
        // The last section turns Next into Register: with three sections, step 2 shows
        // ML_Register, while steps 0 and 1 show the Next text.
        if (currentStep == registrationForms.size() - 1) {
            ((SCMButton) findCachedView(R.id.btnNext)).setText(StringResolver.resolve(R.string.ML_Register));
        } else {
            ((SCMButton) findCachedView(R.id.btnNext)).setText(StringResolver.resolve(R.string.ML_UserRegistration_Btn_Next));
        }
        SCMButton sCMButton4 = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton4 != null) {
            sCMButton4.setVisibility(View.VISIBLE);
        }
        updateStepHeader();
        // Reading registrationForms at currentStep throws IndexOutOfBoundsException if the list is
        // empty or the index is outside it, so sections must be present before the first render.
        Object obj = registrationForms.get(currentStep);
        Preconditions.checkNotNullExpressionValue(obj, "registrationForms[currentStep]");
        RegistrationFormGroup sectionFormDetails = (RegistrationFormGroup) obj;
        // Fields are filtered with includeHidden false, so only the eleven supported types reach
        // the switch below, and a section whose forms are null renders no cells.
        currentFields.clear();
        if (sectionFormDetails.forms != null) {
            ArrayList<RegistrationForm> arrayList = currentFields;
            ArrayList<RegistrationForm> filterVisibleFields = filterVisibleFields(sectionFormDetails.forms, false);
            arrayList.addAll(filterVisibleFields);
        }
        // viewItems is the list the adapter holds, so it is cleared and refilled rather than
        // replaced; its order follows currentFields.
        viewItems.clear();
        for (RegistrationForm registrationForm2 : currentFields) {
            String str = registrationForm2.type;
            // Dispatches on the field type string. Each case re-checks the exact string with
            // equals, so another type sharing the hash code falls to continue and adds no cell.
            // dob and phone cells also take the child fragment manager, and radiogroup cells take
            // radioListener.
            switch (str.hashCode()) {
                case -1184689342:
                    if (!str.equals("disclaimerControl")) {
                        continue;
                    }
                    viewItems.add(new DisclaimerCellDelegate.DisclaimerModule.DisclaimerData(registrationForm2));
                    continue;
                case -1165870106:
                    if (!str.equals("question")) {
                        continue;
                    }
                    viewItems.add(new SecurityQuestionAdapterDelegate.AdapterDelegateModule.ModuleData(registrationForm2));
                    continue;
                case 99639:
                    if (!str.equals("dob")) {
                        continue;
                    }
                    ArrayList<DelegateModule> arrayList3 = viewItems;
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    arrayList3.add(new CalendarCellAdapter.CalendarModule.CalendarModuleData(registrationForm2, childFragmentManager));
                    continue;
                case 5318500:
                    if (!str.equals("radiogroup")) {
                        continue;
                    }
                    ArrayList<DelegateModule> arrayList4 = viewItems;
                    RadioGroupCellDelegate.OnRadioGroupSelectionChanged radioListener2 = radioListener;
                    arrayList4.add(new RadioGroupCellDelegate.RadioGroupModule.RadioGroupModuleData(registrationForm2, radioListener2));
                    continue;
                case 100358090:
                    if (!str.equals("input")) {
                        continue;
                    }
                    viewItems.add(new InputCellDelegate.InputModule.InputData(registrationForm2));
                    continue;
                case 102727412:
                    if (str.equals("label")) {
                        viewItems.add(new LabelCellDelegate.LabelModule.LabelModuleData(registrationForm2));
                    }
                    continue;
                case 106642798:
                    if (!str.equals("phone")) {
                        continue;
                    }
                    ArrayList<DelegateModule> arrayList5 = viewItems;
                    FragmentManager childFragmentManager2 = getChildFragmentManager();
                    Preconditions.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                    arrayList5.add(new PhoneNumberAdapterDelegate.DelegateModule.ModuleData(registrationForm2, childFragmentManager2));
                    continue;
                case 1216985755:
                    if (!str.equals("password")) {
                        continue;
                    }
                    viewItems.add(new PasswordCellDelegate.PasswordModule.PasswordData(registrationForm2));
                    continue;
                case 1277933561:
                    if (!str.equals("contact_type")) {
                        continue;
                    }
                    viewItems.add(new InputCellAdapter.InputModule.InputModuleData(registrationForm2));
                    continue;
                case 1345331409:
                    if (!str.equals("listItem")) {
                        continue;
                    }
                    ArrayList<DelegateModule> arrayList6 = viewItems;
                    // A listItem is a summary row. It searches all sections, starting from the
                    // first, for the first visible field with the same parameterName that is not
                    // itself a listItem or list, and shows that field's value.
                    RegistrationForm registrationForm3 = null;
                    String str2 = registrationForm2.parameterName;
                    // Find the field in any section that this list item summarizes.
                    Iterator<RegistrationFormGroup> it = registrationForms.iterator();
                    // i tracks the section index in step with the iterator, whose next() is called
                    // only to advance; getFormFields reads each section by i.
                    int i = 0;
                    while (it.hasNext()) {
                        it.next();
                        Iterator<RegistrationForm> it2 = getFormFields(i, false).iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                RegistrationForm next = it2.next();
                                if (Preconditions.areEqual(next.parameterName, str2) && !Preconditions.areEqual("listItem", next.type) && !Preconditions.areEqual(
                                        "list", next.type)) {
                                    registrationForm3 = next;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        // Stops at the first section holding a match, so an earlier section wins
                        // over a later one with the same parameterName.
                        if (registrationForm3 != null) {
                            break;
                        }
                        i++;
                    }
                    // When no field matches, the row is still added, with empty icon, title and
                    // value.
                    if (registrationForm3 == null) {
                        ReviewItem formData = new ReviewItem("", "", "", false);
                        arrayList6.add(new ReviewItemCellDelegate.ReviewItemModule.ReviewItemModuleData(formData));
                    } else {
                        // The row shows the matched field's first response value. Phone fields
                        // instead show the parsed contact's number formatted through the pattern
                        // "(###) ###-####".
                        String str3 = registrationForm3.getFirstResponse().value;
                        if (Preconditions.areEqual(registrationForm3.type, "phone")) {
                            str3 = CommonHelper.helper.formatText(
                                CommonHelper.helper.parsePhoneContact(
                                    registrationForm3).phoneNumber, "(###) ###-####");
                        }
                        String string = getString(R.string.review_icon_phone);
                        Preconditions.checkNotNullExpressionValue(string, "getString(iconTypeRes)");
                        // The title comes from the listItem field itself, not from the matched
                        // field.
                        String str4 = registrationForm2.title;
                        ReviewItem formData2 = new ReviewItem(string, str4, str3, false);
                        arrayList6.add(new ReviewItemCellDelegate.ReviewItemModule.ReviewItemModuleData(formData2));
                    }
                    continue;
                case 1536891843:
                    if (!str.equals("checkbox")) {
                        continue;
                    }
                    viewItems.add(new CheckboxCellAdapter.CheckboxModule.CheckboxModuleData(registrationForm2));
                    continue;
                default:
                    continue;
            }
        }
        // One full refresh after the list is rebuilt; the adapter must already exist, and only
        // onCreateView creates it.
        MultiTypeAdapter dynamicFormAdapter = recyclerViewAdapter;
        if (dynamicFormAdapter != null) {
            dynamicFormAdapter.notifyDataSetChanged();
            updateStepHeader();
        } else {
            Preconditions.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            throw null;
        }
    }

    /**
     * Updates heading and content based on current step
     */
    public final void updateStepHeader() {
        // Only steps 0 and 1 have a headline; any later step gets an empty one.
        int currentStep2 = currentStep;
        String headline;
        if (currentStep2 == 0) {
            headline = "Enter your information";
        } else if (currentStep2 != 1) {
            headline = "";
        } else {
            headline = "Now, let’s set up your profile.";
        }
        SCMTextView descriptionView = (SCMTextView) findCachedView(R.id.tvDescription);
        Preconditions.checkNotNullExpressionValue(descriptionView, "tvDescription");
        // The description view is hidden on each update and must exist in the layout, or the null
        // check throws.
        ViewUtilsKt.hideView(descriptionView);
        showPageToolbar();
        TextView textView = (SCMTextView) findCachedView(R.id.txt_stepper_title);
        if (textView != null) {
            // Step numbers are shown one-based: at currentStep 1 the text reads "Step 2:Now, let’s
            // set up your profile."
            textView.setText("Step " + (currentStep + 1) + ':' + headline);
        }
        SCMStepper sCMStepper = (SCMStepper) findCachedView(R.id.stepper);
        if (sCMStepper != null) {
            // The stepper state is one-based too, matching the number in the title.
            sCMStepper.setCurrentStateNumber(SCMStepper.stateFor(currentStep + 1));
        }
    }

    @Override
    public boolean handleBack() {
        // On the first step the back press is not consumed, and false leaves it to the caller.
        // From any later step it moves back one section, re-renders and returns true.
        if (currentStep <= 0) {
            return false;
        }
        currentStep = Math.max(0, currentStep - 1);
        showCurrentStep();
        return true;
    }

    @Override
    public void setObservers() {
        // Five sources are observed with this fragment as lifecycle owner. Each nested check
        // throws when viewModel is unset, so initViewModel must run first.
        RegistrationViewModel registrationViewModel = viewModel;
        if (registrationViewModel != null) {
            // All observers are bound to this fragment's lifecycle; each null check matches
            // initViewModel not having run yet.
            registrationViewModel.validateUserAccount.observe(this, new RegistrationDataObserver(this, 0));
            RegistrationViewModel registrationViewModel2 = viewModel;
            if (registrationViewModel2 != null) {
                registrationViewModel2.registrationForm.observe(this, new FormStateObserver(this, 0));
                RegistrationViewModel registrationViewModel3 = viewModel;
                if (registrationViewModel3 != null) {
                    registrationViewModel3.customerRegistration.observe(this, new DispatchingObserver(this, 15));
                    RegistrationViewModel registrationViewModel4 = viewModel;
                    if (registrationViewModel4 != null) {
                        registrationViewModel4.usernameAvailable.observe(this, new RegistrationDataObserver(this, 1));
                        RegistrationViewModel registrationViewModel5 = viewModel;
                        if (registrationViewModel5 != null) {
                            registrationViewModel5.events.observe(this, new FormStateObserver(this, 1));
                            return;
                        }
                    }
                }
            }
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // Steps 0 and 1 get the registration title; later steps get an empty one.
        String pageLabel;
        int currentStep2 = currentStep;
        if (currentStep2 == 0) {
            pageLabel = getLocalizedString(R.string.ML_UserRegistration);
        } else if (currentStep2 != 1) {
            pageLabel = "";
        } else {
            pageLabel = getLocalizedString(R.string.ML_UserRegistration);
        }
        ArrayList<ToolbarRightIcon> buttonsLayout = new ArrayList<>();
        String resId = AppUtils.getStringResource(R.string.scm_three_dots,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        int resId2 = AppUtils2.getIntegerResource(R.integer.int_20);
        FaqClickListener partial4 = new FaqClickListener(this, 0);
        // Adds one right-side Help icon, built from the three-dots string and the int_20 integer
        // resource, whose click goes to FaqClickListener(this, 0).
        buttonsLayout.add(new ToolbarRightIcon(resId, partial4, View.IMPORTANT_FOR_ACCESSIBILITY_YES, "Help", resId2));
        return BaseFragment.buildThemedPage(this, pageLabel, false, buttonsLayout, 2, null);
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast is guarded, so a host that does not implement AnalyticsTracker leaves
        // hostListener null instead of failing.
        hostListener = (context instanceof AnalyticsTracker) ? (AnalyticsTracker) context : null;
    }

    @Override
    public View onCreateView(
        LayoutInflater layoutInflater,
        ViewGroup viewGroup,
        Bundle bundle) {
            Preconditions.checkNotNullParameter(layoutInflater, "inflater");

            // Each delegate is registered under its own view type id, from 1 to 12.
            ArrayList<DelegateModule> arrayList = viewItems;
            DelegateManager delegateManager = new DelegateManager();
            delegateManager.addDelegate(1, new InputCellDelegate());
            delegateManager.addDelegate(5, new PasswordCellDelegate());
            delegateManager.addDelegate(2, new RadioGroupCellDelegate());
            delegateManager.addDelegate(3, new LabelCellDelegate());
            delegateManager.addDelegate(4, new CalendarCellAdapter());
            delegateManager.addDelegate(6, new PhoneNumberAdapterDelegate());
            delegateManager.addDelegate(7, new DisclaimerCellDelegate());
            delegateManager.addDelegate(8, new ReviewItemCellDelegate());
            delegateManager.addDelegate(9, new CheckboxCellAdapter());
            delegateManager.addDelegate(10, new AutopayDetailsCellDelegate());
            // The two lazy delegates are created here on first access, so both use this fragment's
            // child fragment manager.
            delegateManager.addDelegate(11, (SecurityQuestionAdapterDelegate) formPagerAdapter.getValue());
            delegateManager.addDelegate(12, (InputCellAdapter) contactPagerAdapter.getValue());

            // A new adapter is built on every onCreateView, while viewItems lives as long as the
            // fragment and carries over between views.
            recyclerViewAdapter = new MultiTypeAdapter(arrayList, delegateManager);
            return layoutInflater.inflate(R.layout.registration_step1_fragment, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes the keyboard listener off the root view's tree observer. Any exception during
        // removal is printed and swallowed, so destruction continues.
        try {
            KeyboardVisibilityDetector keyboardVisibilityDetector = keyboardHelper;
            if (keyboardVisibilityDetector != null) {
                View view = keyboardVisibilityDetector.rootView;
                Preconditions.checkNotNull(view);
                view.getViewTreeObserver().removeGlobalOnLayoutListener(
                    keyboardVisibilityDetector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the view cache drops views from the destroyed hierarchy, so findCachedView
        // looks them up again in the next one.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        Preconditions.checkNotNull(activity);
            // Both inputs wrap fields of this view found through findCachedView, which needs
            // getView to be set. The account number uses input mode (1, 1).
            ValidatedTextInput validatedTextInput =
                new ValidatedTextInput(
                    activity, 
                    (ExSCMEditText) findCachedView(R.id.eltServiceAccountNumber));
            validatedTextInput.setInputType(1, 1);
            accountNumberFormatter = validatedTextInput;
            FragmentActivity activity2 = getActivity();
            Preconditions.checkNotNull(activity2);
            ValidatedTextInput validatedTextInputsSSN= 
                new ValidatedTextInput
                    (activity2, 
                ( ExSCMEditText)  findCachedView(R.id.eltSSNNumber));
            // The SSN field uses input mode (3, 1) and accepts at most 4 characters.
            validatedTextInputsSSN.setInputType(3, 1);
            validatedTextInputsSSN.setMaxLength(4);
            // The list gets a fixed size, a linear layout manager, the default animator and the
            // adapter from onCreateView. Each step re-reads the view from the cache and is skipped
            // when the view is absent, but a missing adapter throws.
            RecyclerView dynamicFormRecycler = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
            if (dynamicFormRecycler != null) {
                dynamicFormRecycler.setHasFixedSize(true);
            }
            RecyclerView dynamicRecyclerView1 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
            if (dynamicRecyclerView1 != null) {
                Context context = getContext();
                dynamicRecyclerView1.setLayoutManager(new LinearLayoutManager(context));
            }
            RecyclerView dynamicRecyclerView2 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
            if (dynamicRecyclerView2 != null) {
                AppUtils2.setDefaultItemAnimator(dynamicRecyclerView2);
            }
            RecyclerView dynamicRecyclerView3 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
            if (dynamicRecyclerView3 != null) {
                MultiTypeAdapter dynamicFormAdapter = recyclerViewAdapter;
                if (dynamicFormAdapter != null) {
                    dynamicRecyclerView3.setAdapter(dynamicFormAdapter);
                } else {
                    Preconditions.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                    throw null;
                }
            }
            ((SCMButton) findCachedView(R.id.btnVerify)).setOnClickListener(new NavigationClickListener(this, 0));
            ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new ClickDispatcher(this, 15));
            ((SCMButton) findCachedView(R.id.btnPrevious)).setOnClickListener(new FaqClickListener(this, 1));
            // Verify, Next and Previous are cast and used directly, so each must exist in the
            // layout. The cancel button is optional and is wired only when present.
            Button sCMButton = (SCMButton) findCachedView(R.id.btnRegisterCancel);
            
            if (sCMButton != null) {
                sCMButton.setOnClickListener(new NavigationClickListener(this, 1));
            }
            
            ValidatedTextInput validatedTextInput2 = accountNumberFormatter;
            
            // Initial focus goes to the account number field when its wrapper and edit text exist.
            if (validatedTextInput2 != null) {
                EditText editText = validatedTextInput2.editText;
                if (editText != null) {
                    editText.requestFocus();
                }
            }
            
            ValidatedTextInput validatedTextInput3 = accountNumberFormatter;
            View view2 = null;
            if (validatedTextInput3 != null) {
                view2 = validatedTextInput3.editText;
            }
            // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, so accessibility services are
            // told the account number field took focus.
            if (view2 != null) {
                view2.sendAccessibilityEvent(8);
            }

            // The option ids are the strings "1" and "2", which dialogListener parses into
            // customerType.
            ArrayList<SelectionOptionDialog.OptionItem> arrayList = new ArrayList<>();
            arrayList.add(new SelectionOptionDialog.OptionItem(String.valueOf(1), 
                AppUtils.getStringResource(R.string.scm_icon_residential,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                StringResolver.resolve(R.string.Reg_CustomerType_Residential)));
            arrayList.add(new SelectionOptionDialog.OptionItem(String.valueOf(2), 
                AppUtils.getStringResource(R.string.scm_icon_commercial,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), 
                StringResolver.resolve(R.string.ML_SrvcRqust_lbl_Cmmrcial)));
            SelectionOptionDialog.SelectionOptionDialogBuilder sCMRadioDialogBuilder = new SelectionOptionDialog.SelectionOptionDialogBuilder();
            sCMRadioDialogBuilder.setTitle(StringResolver.resolve(R.string.ML_Register));
            StringResolver.resolve(R.string.Reg_CustomerTypeText);
            sCMRadioDialogBuilder.setOptions(arrayList);
            // The dialog is built as not closable; a cancel that still reaches
            // dialogListener.onCancel finishes the activity.
            sCMRadioDialogBuilder.setClosable(false);
            FragmentManager childFragmentManager = getChildFragmentManager();
            Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            sCMRadioDialogBuilder.show(childFragmentManager, dialogListener);
            // Configures the stepper from the current section count, or as a single step when no
            // sections are loaded.
            updateStepper();
            // The keyboard detector watches the main container, and onDestroy removes its
            // listener. Any failure here is printed and skipped, which leaves keyboardHelper unset
            // if construction threw.
            try {
                FragmentActivity activity3 = getActivity();
                Preconditions.checkNotNull(activity3);
                LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.layMainContainerView);
                Preconditions.checkNotNullExpressionValue(linearLayout, "layMainContainerView");
                FocusClearListener focusClearListener = new FocusClearListener(this);
                KeyboardVisibilityDetector keyboardVisibilityDetector = new KeyboardVisibilityDetector(activity3, linearLayout, focusClearListener);
                keyboardHelper = keyboardVisibilityDetector;
                View view3 = keyboardVisibilityDetector.rootView;
                Preconditions.checkNotNull(view3);
                view3.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityDetector.layoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the same RegistrationViewModel instance is
        // returned for as long as the fragment's view model store lives.
        ViewModel viewModel2 = new ViewModelProvider(this).get(RegistrationViewModel.class);
        viewModel = (RegistrationViewModel) viewModel2;
    }

    /**
    * Go to next step in registration wizard.
    */
    public final void goToNextStep() {
        // Clamped to the last index, so with three sections step 2 stays at 2 and re-renders. With
        // no sections, size - 1 is -1, and showCurrentStep then fails on the lookup.
        currentStep = Math.min(registrationForms.size() - 1, currentStep + 1);
        // Because currentStep + 1 is at least 1 from any valid step, the result is 0 only when
        // there is exactly one section.
        if (currentStep == 0) {
            currentSection = null;
        }
        showCurrentStep();
    }

    /**
     * Finds a specified view by id, caching the result.
     * 
     * @param id used to locate the view
     */
    public View findCachedView(int id) {
        // Checks the cache first. On a miss it searches the current view tree and stores only
        // non-null hits, so a missing id or an absent view returns null and is searched again next
        // time. Hits stay cached until clearViews.
        View cachedView = viewCache35.get(id);
        if (cachedView == null) {
            View view = getView();
            if (view != null) {
                cachedView = view.findViewById(id);
                if (cachedView != null) {
                    viewCache35.put(id, cachedView);
                } else {
                    cachedView = null;
                }
            } else {
                cachedView = null;
            }
        }
        return cachedView;
    }

    /**
     * Return the fields of a section, optionally including fields of unsupported types.
     *
     * @param sectionIndex position of section in [registrationForms].
     * @param includeHidden whether fields of unsupported types should be included.
     */
    public final ArrayList<RegistrationForm> getFormFields(int sectionIndex, boolean includeHidden) {
        // Indexes registrationForms directly, so a position outside the list throws; a section
        // whose forms are null gives a new empty list.
        Object sectionData = registrationForms.get(sectionIndex);
        Preconditions.checkNotNullExpressionValue(sectionData, "registrationForms[position]");
        RegistrationFormGroup sectionFormDetails = (RegistrationFormGroup) sectionData;
        ArrayList<RegistrationForm> form = sectionFormDetails.forms;
        if (form != null) {
            return filterVisibleFields(form, includeHidden);
        }
        return new ArrayList<>();
    }

    /**
     * Filter fields by their control type; "list" fields are always dropped.
     *
     * @param fields source list.
     * @param includeHidden whether fields of unsupported types should be returned too.
     */
    public final ArrayList<RegistrationForm> filterVisibleFields(ArrayList<RegistrationForm> fields, boolean includeHidden) {
        // Builds a new list in the original order and leaves the source untouched. Example: types
        // [input, list, other] give [input] with includeHidden false and [input, other] with true.
        ArrayList<RegistrationForm> visibleForms = new ArrayList<>();
        for (RegistrationForm field : fields) {
            String str = field.type;
            if (Preconditions.areEqual("list", str)) continue;
            if (Preconditions.areEqual("input", str) || Preconditions.areEqual("password", str) || Preconditions.areEqual("radiogroup", str) || Preconditions.areEqual("label", str) || Preconditions.areEqual("dob", str) || Preconditions.areEqual("phone", str) || Preconditions.areEqual("disclaimerControl", str) || Preconditions.areEqual("checkbox", str) || Preconditions.areEqual("listItem", str) || Preconditions.areEqual("contact_type", str) || Preconditions.areEqual("question", str)) {
                visibleForms.add(field);
                if (Preconditions.areEqual("radiogroup", str)) {
                    ViewUtilsKt.hasValue(field.getFirstResponse().id);
                }
            } else if (includeHidden) {
                visibleForms.add(field);
            }
        }
        return visibleForms;
    }

    /**
     * Look up a registration field by its control id.
     */
    public final RegistrationForm findField(String parameterName, boolean includeHidden) {
        // Scans sections in order and returns the first match by controlId, or null. With
        // includeHidden true, a field of any type that survives filtering matches. With false,
        // listItem fields are skipped as well.
        Iterator<RegistrationFormGroup> iterator = registrationForms.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            // position moves to the next section only after this section's fields are exhausted; a
            // match returns before that.
            int currentIndex = position + 1;
            RegistrationFormGroup nextItemParam = iterator.next();
            Iterator<RegistrationForm> iterator2 = getFormFields(position, includeHidden).iterator();
            while (true) {
                if (!iterator2.hasNext()) {
                    position = currentIndex;
                    break;
                }
                RegistrationForm nextItemParam2 = iterator2.next();
                if (!includeHidden || !Preconditions.areEqual(nextItemParam2.controlId, parameterName)) {
                    if (Preconditions.areEqual(nextItemParam2.controlId, parameterName) && !Preconditions.areEqual("listItem", nextItemParam2.type) && !Preconditions.areEqual(
                            "list", nextItemParam2.type)) {
                        return nextItemParam2;
                    }
                } else {
                    return nextItemParam2;
                }
            }
        }
        return null;
    }

    public final void updateStepper() {
        // Zero sections count as one step, so the stepper always gets at least one state, and it
        // starts at state ONE.
        int stepCount = registrationForms.size() != 0 ? registrationForms.size() : 1;
        View view = getView();
        FragmentManager childFragmentManager = getChildFragmentManager();
        Preconditions.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        ThemeColors.INSTANCE.configureStepper(view, SCMStepper.stateFor(stepCount),
            SCMStepper.StateNumber.ONE, childFragmentManager, false);
    }

    @Override
    public void clearViews() {
        // Only the lookup cache is emptied; the views themselves are untouched.
        viewCache35.clear();
    }

    public RegistrationFragment() {
        // The cache is created here, before any lifecycle call can reach findCachedView.
        this.viewCache35 = new LinkedHashMap<>();
    }

    /**
     * Maps view ids to views found by findCachedView; onDestroyView empties it.
     */
    public Map<Integer, View> viewCache35;

    /**
     * First step index; currentStep starts at the same value, 0.
     */
    public static final int START_STEP = 0;

}
