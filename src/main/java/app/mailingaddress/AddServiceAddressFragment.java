/*
 * Drives a multi-step form. Each step is a form group in registrationForms, and its fields are
 * shown in a RecyclerView whose rows come from the delegates registered in onCreateView.
 * onViewCreated wires the list and the buttons and starts keyboard tracking. While no groups are
 * loaded, it also shows a residential/commercial chooser whose listener asks the view model for
 * the matching form. refreshStepItems turns the visible fields of the group at currentStep into
 * adapter modules and redraws the list. initViewModel must run before setObservers or the chooser
 * listener, since both read viewModel. View lookups go through findCachedView, whose cache is
 * dropped together with the view hierarchy.
 */
package app.mailingaddress;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.clicks.ClickHandler;
import app.click.SelectionOptionDialog;
import app.common.CommonHelper;
import app.common.KeyboardVisibilityDetector;
import app.common.ViewUtilsKt;
import app.efficiency2.CallbackDispatcher;
import app.ixneren.DispatchingObserver;
import app.ixneren.ResultObserver;
import strings.StringResolver;
import bh.RegistrationForm;
import bh.RegistrationFormGroup;
import app.registration.security.CheckboxCellAdapter;
import app.registration.security.DisclaimerCellDelegate;
import app.registration.security.CalendarCellAdapter;
import app.registration.security.LabelCellDelegate;
import app.registration.security.ReviewItemCellDelegate;
import app.registration.security.PasswordCellDelegate;
import app.registration.security.PhoneNumberAdapterDelegate;
import app.registration.security.RadioGroupCellDelegate;
import app.registration.security.InputCellDelegate;
import app.review.ReviewItem;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import kotlin.jvm.internal.Intrinsics;
import profile.ClickDispatcher;
import registration2.RegistrationViewModel;

public final class AddServiceAddressFragment extends BaseFragment {

    public static final int START_STEP = 0;

    /**
     * Set by initViewModel. setObservers and optionListener both dereference it, so neither may
     * run before that call.
     */
    public RegistrationViewModel viewModel;
    /**
     * Created in onViewCreated and kept here so onDestroy can remove the same global layout
     * listener it registered. It stays null if setup threw before the assignment.
     */
    public KeyboardVisibilityDetector layoutWatcher;
    /**
     * Maps a view id to the view found by findCachedView. It is cleared in onDestroyView and
     * clearViews so that views from a destroyed hierarchy are not handed out after the view is
     * recreated.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Set from the chosen option's id in optionListener and then passed to fetchRegistrationForm.
     * The chooser offers ids "1" and "2", matching the two values noted.
     */
    public int selectedOption = 1; // 1 = Residential, 2 = Commercial
    /**
     * Index into registrationForms read by refreshStepItems. It must be between 0 and size-1, or
     * the list get throws IndexOutOfBoundsException.
     */
    public int currentStep;

    /**
     * One group per step. While it is empty, onViewCreated shows the customer-type chooser.
     * Because it is a fragment field, it outlives view recreation, so a rebuilt view with groups
     * already loaded is not prompted again.
     */
    public final ArrayList<RegistrationFormGroup> registrationForms = new ArrayList<>();
    /**
     * Visible fields of the current step, rebuilt from scratch on every refreshStepItems call.
     */
    public final ArrayList<RegistrationForm> currentFields = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter in onCreateView. refreshStepItems therefore
     * mutates it in place rather than replacing it, or the adapter would keep showing the old
     * list.
     */
    public final ArrayList<DelegateModule> adapterItems = new ArrayList<>();

    public MultiTypeAdapter recyclerViewAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setObservers() {
        // Observers are tied to this fragment's lifecycle. viewModel must already be set by
        // initViewModel, or this dereferences null.
        viewModel.registrationForm.observe(this, new CallbackDispatcher(this, 19));
        viewModel.addNewAccountUrl.observe(this, new DispatchingObserver(this, 22));
        viewModel.events.observe(this, new ResultObserver(this, 21));
    }

    /**
     * Each row delegate is registered under an integer key from 1 to 9. The adapter is created
     * here, before onViewCreated attaches it, over adapterItems, which is still empty until
     * refreshStepItems fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DelegateManager delegateManager = new DelegateManager();
        delegateManager.register(1, new InputCellDelegate());
        delegateManager.register(5, new PasswordCellDelegate());
        delegateManager.register(2, new RadioGroupCellDelegate());
        delegateManager.register(3, new LabelCellDelegate());
        delegateManager.register(4, new CalendarCellAdapter());
        delegateManager.register(6, new PhoneNumberAdapterDelegate());
        delegateManager.register(7, new DisclaimerCellDelegate());
        delegateManager.register(8, new ReviewItemCellDelegate());
        delegateManager.register(9, new CheckboxCellAdapter());
        this.recyclerViewAdapter = new MultiTypeAdapter(this.adapterItems, delegateManager);
        return inflater.inflate(R.layout.add_service_address_fragment, container, false);
    }

    /**
     * Undoes the listener registration made in onViewCreated. If layoutWatcher was never set,
     * nothing is removed. Any exception, including the NullPointerException from a null rootView,
     * is printed and swallowed so teardown continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            KeyboardVisibilityDetector detector = this.layoutWatcher;
            if (detector != null) {
                View rootView = detector.rootView;
                Intrinsics.checkNotNull(rootView);
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(detector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached views belong to the hierarchy being destroyed. Clearing the cache makes the next
     * findCachedView search the freshly inflated view instead.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Runs first so the Previous button is hidden and Next reads Submit before any step is
        // shown.
        setupButtons();

        // The first lookup of rcvDynamicForms fills viewCache, and the later three are served from
        // it. The null checks only matter if the layout lacks that id.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView layoutTarget = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (layoutTarget != null) {
            layoutTarget.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }
        RecyclerView animatedList = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (animatedList != null) {
            AppUtils2.setDefaultItemAnimator(animatedList);
        }
        RecyclerView adapterTarget = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (adapterTarget != null) {
            // Attaches the adapter built in onCreateView. Lifecycle order guarantees it already
            // exists here.
            adapterTarget.setAdapter(this.recyclerViewAdapter);
        }

        ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new FormActionClickListener(this, 0));
        ((SCMButton) findCachedView(R.id.btnPrevious)).setOnClickListener(new ClickHandler(this, 17));
        // Unlike btnNext and btnPrevious, which are cast and dereferenced directly and so must
        // exist in the layout, the cancel button is optional.
        Button cancelButton = (SCMButton) findCachedView(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ClickDispatcher(this, 28));
        }

        // Keyboard tracking is best effort. A null activity or a missing container throws from the
        // checks, and the exception is printed and swallowed, so the rest of onViewCreated still
        // runs.
        try {
            FragmentActivity activity = this.getActivity();
            Intrinsics.checkNotNull(activity);
            LinearLayout layoutContainer = (LinearLayout) this.findCachedView(R.id.layMainContainerView);
            Intrinsics.checkNotNullExpressionValue(layoutContainer, "layMainContainerView");
            KeyboardVisibilityListener visibilityListener = new KeyboardVisibilityListener(this);
            KeyboardVisibilityDetector detector = new KeyboardVisibilityDetector(activity, layoutContainer, visibilityListener);
            // Assigned before the listener is added. If rootView is null, the field is set but no
            // listener is registered, and onDestroy's own null check then throws into its catch.
            this.layoutWatcher = detector;
            View rootView = detector.rootView;
            Intrinsics.checkNotNull(rootView);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(detector.layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The item ids "1" and "2" are what optionListener parses back into selectedOption.
        ArrayList<SelectionOptionDialog.OptionItem> options = new ArrayList<>();
        options.add(new SelectionOptionDialog.OptionItem(String.valueOf(1), AppUtils.getStringResource(R.string.scm_icon_residential, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), StringResolver.resolve(R.string.Reg_CustomerType_Residential)));
        options.add(new SelectionOptionDialog.OptionItem(String.valueOf(2), AppUtils.getStringResource(R.string.scm_icon_commercial, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), StringResolver.resolve(R.string.ML_SrvcRqust_lbl_Cmmrcial)));
        SelectionOptionDialog.SelectionOptionDialogBuilder builder = new SelectionOptionDialog.SelectionOptionDialogBuilder();
        builder.setTitle(getLocalizedString(R.string.ML_MYACCOUNT_btn_AddAccount));
        builder.setOptions(options);
        builder.setClosable(false);
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The chooser only appears when no form groups exist yet. With groups present, the screen
        // goes straight to whatever the observers have loaded.
        if (this.registrationForms.isEmpty()) {
            builder.show(childFragmentManager, this.optionListener);
        }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the same instance comes
     * back for as long as the fragment's ViewModelStore lives, including across configuration
     * changes.
     */
    @Override
    public void initViewModel() {
        ViewModel model = (new ViewModelProvider(this)).get(RegistrationViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).\u2026ionViewModel::class.java)");
        this.viewModel = (RegistrationViewModel) model;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return buildThemedPage(this, getLocalizedString(R.string.ML_MYACCOUNT_btn_AddAccount), false, null, 6, null);
    }

    /**
     * Same cache reset as onDestroyView, for callers that drop views outside that lifecycle step.
     */
    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Called from both onViewCreated and refreshStepItems, so every step keeps Previous hidden and
     * labels Next as Submit. The layout must contain both buttons, or the not-null check or the
     * direct cast-and-call throws.
     */
    public final void setupButtons() {
        SCMButton btnPrevious = (SCMButton) findCachedView(R.id.btnPrevious);
        Intrinsics.checkNotNullExpressionValue(btnPrevious, "btnPrevious");
        ViewUtilsKt.hideView(btnPrevious);
        ((SCMButton) findCachedView(R.id.btnNext)).setText(getLocalizedString(R.string.ML_Master_accbtn_Submit));
    }

    /**
     * step must be a valid index into registrationForms, or get throws. A group with null forms
     * gives an empty list. Otherwise the group's fields are passed through filterVisibleFields, so
     * the caller receives a new list.
     */
    public final ArrayList<RegistrationForm> getFormsAtStep(int step) {
        Object group = this.registrationForms.get(step);
        Intrinsics.checkNotNullExpressionValue(group, "registrationForms[position]");
        ArrayList<RegistrationForm> forms = ((RegistrationFormGroup) group).forms;
        return forms != null ? this.filterVisibleFields(forms) : new ArrayList<>();
    }

    /**
     * Keeps, in input order, only fields whose type is one of the nine strings listed, and drops
     * every other type. For example, types [input, list, phone] yield the input and phone fields.
     * A null type makes the string switch throw NullPointerException.
     */
    public final ArrayList<RegistrationForm> filterVisibleFields(ArrayList<RegistrationForm> forms) {
        ArrayList<RegistrationForm> visible = new ArrayList<>();

        for (RegistrationForm field : forms) {
            switch (field.type) {
                case "checkbox":
                case "disclaimerControl":
                case "dob":
                case "input":
                case "label":
                case "listItem":
                case "password":
                case "phone":
                    visible.add(field);
                    break;
                case "radiogroup":
                    visible.add(field);
                    ViewUtilsKt.isNotNullOrEmpty(field.getFirstResponse().value);
                    break;
                default:
                    break;
            }
        }

        return visible;
    }

    /**
     * Walks the steps in order and returns the first visible field whose controlId equals name and
     * whose type is neither listItem nor list. It returns null when no step has one. The step
     * index comes from the position counter, not from the loop variable.
     */
    public final RegistrationForm findFieldByName(String name) {
        int position = 0;

        for (RegistrationFormGroup group : this.registrationForms) {
            int step = position++;

            for (RegistrationForm field : getFormsAtStep(step)) {
                if (Intrinsics.areEqual(field.controlId, name) && !Intrinsics.areEqual("listItem", field.type) && !Intrinsics.areEqual("list", field.type)) {
                    return field;
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds the rows for currentStep: it resets the buttons, refilters that group's fields into
     * currentFields, maps each field to a row module by type, and redraws. currentStep must index
     * an existing group.
     */
    public final void refreshStepItems() {
        this.setupButtons();
        Object current = this.registrationForms.get(this.currentStep);
        Intrinsics.checkNotNullExpressionValue(current, "registrationForms[currentStep]");
        RegistrationFormGroup group = (RegistrationFormGroup) current;
        // Cleared first so fields from the previously shown step do not linger.
        this.currentFields.clear();
        ArrayList<RegistrationForm> allFields = group.forms;
        if (allFields != null) {
            this.currentFields.addAll(filterVisibleFields(allFields));
        }

        this.adapterItems.clear();

        for (RegistrationForm field : this.currentFields) {

            // Every type kept by filterVisibleFields has a case here, so each visible field
            // produces exactly one row module.
            switch (field.type) {
                case "checkbox":
                    this.adapterItems.add(new CheckboxCellAdapter.CheckboxModule.CheckboxModuleData(field));
                    break;
                case "disclaimerControl":
                    this.adapterItems.add(new DisclaimerCellDelegate.DisclaimerModule.DisclaimerData(field));
                    break;
                case "dob":
                    ArrayList<DelegateModule> modules1 = this.adapterItems;
                    FragmentManager child1 = this.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(child1, "childFragmentManager");
                    // The date and phone modules also receive the child fragment manager; the
                    // other module types get only the field.
                    modules1.add(new CalendarCellAdapter.CalendarModule.CalendarModuleData(field, child1));
                    break;
                case "input":
                    this.adapterItems.add(new InputCellDelegate.InputModule.InputData(field));
                    break;
                case "label":
                    this.adapterItems.add(new LabelCellDelegate.LabelModule.LabelModuleData(field));
                    break;
                // A listItem row shows a read-only review of another field. That source field is
                // the first non-list field, in any step, whose parameterName matches this one's.
                case "listItem":
                    ArrayList<DelegateModule> items = this.adapterItems;
                    String name = field.parameterName;
                    // Find the non-list field with the same parameter name across all steps
                    RegistrationForm form = null;
                    // Advanced once per outer iteration so getFormsAtStep(step) reads the group
                    // currently being visited.
                    int step = 0;
                    search:
                    for (RegistrationFormGroup formGroup : this.registrationForms) {
                        for (RegistrationForm candidate : getFormsAtStep(step)) {
                            if (Intrinsics.areEqual(candidate.parameterName, name) && !Intrinsics.areEqual("listItem", candidate.type) && !Intrinsics.areEqual("list", candidate.type)) {
                                form = candidate;
                                // The labeled break stops both loops at the first match, so
                                // earlier steps win over later ones.
                                break search;
                            }
                        }
                        step++;
                    }
                    ReviewItem item;
                    if (form != null) {
                        String text = form.getFirstResponse().value;
                        // Phone values are rebuilt from the parsed contact and masked. For
                        // example, digits 5551234567 would render through the "(###) ###-####"
                        // mask, while other types show their first response value unchanged.
                        if (Intrinsics.areEqual(form.type, "phone")) {
                            CommonHelper.AppHelper helper = CommonHelper.helper;
                            text = helper.formatText(helper.parsePhoneContact(form).phoneNumber, "(###) ###-####");
                        }

                        // The icon comes from review_icon_phone for every source field type, and
                        // the row title comes from the listItem field, not from the source field.
                        String iconType = this.getString(R.string.review_icon_phone);
                        Intrinsics.checkNotNullExpressionValue(iconType, "getString(iconTypeRes)");
                        String title = field.title;
                        item = new ReviewItem(iconType, title, text, false);
                    } else {
                        // With no matching source field, a row of empty strings is still added,
                        // keeping one module per visible field.
                        item = new ReviewItem("", "", "", false);
                    }

                    items.add(new ReviewItemCellDelegate.ReviewItemModule.ReviewItemModuleData(item));
                    break;
                case "password":
                    this.adapterItems.add(new PasswordCellDelegate.PasswordModule.PasswordData(field));
                    break;
                case "phone":
                    ArrayList<DelegateModule> modules2 = this.adapterItems;
                    FragmentManager child2 = this.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(child2, "childFragmentManager");
                    modules2.add(new PhoneNumberAdapterDelegate.DelegateModule.ModuleData(field, child2));
                    break;
                case "radiogroup":
                    ArrayList<DelegateModule> modules3 = this.adapterItems;
                    modules3.add(new RadioGroupCellDelegate.RadioGroupModule.RadioGroupModuleData(field, this.radioListener));
            }
        }

        // adapterItems was changed in place, so the adapter must be told explicitly to rebind all
        // rows.
        RecyclerView.Adapter localAdapter = this.recyclerViewAdapter;
        localAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the customer-type chooser. It closes the dialog, stores the picked id as
     * selectedOption (falling back to 1 if the id does not parse), hides the keyboard, and asks
     * the view model for that form. For example, picking the commercial item with id "2" calls
     * fetchRegistrationForm(2, 1).
     */
    public final SelectionOptionDialog.OnOptionSelectedListener optionListener = new SelectionOptionDialog.OnOptionSelectedListener() {
        @Override
        public void onOptionSelected(SelectionOptionDialog.OptionItem item, DialogFragment dialog) {
            dialog.dismiss();
            AddServiceAddressFragment.this.selectedOption = ViewUtilsKt.parseIntOrDefault(item.getItemId(), 1);
            AddServiceAddressFragment fragment = AddServiceAddressFragment.this;
            fragment.dismissKeyboard();
            RegistrationViewModel viewModelLocal = fragment.viewModel;
            if (viewModelLocal != null) {
                viewModelLocal.fetchRegistrationForm(fragment.selectedOption, 1);
            } else {
                // Throws if the option is picked before initViewModel has set viewModel.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
        }

        // Cancelling the chooser finishes the host activity, closing this screen with it. If the
        // fragment is detached, getActivity is null and the check throws NullPointerException.
        @Override
        public void onCancel() {
            Activity act = AddServiceAddressFragment.this.getActivity();
            Intrinsics.checkNotNull(act);
            act.finish();
        }
    };

    /**
     * The single listener instance shared by every radiogroup row built in refreshStepItems.
     */
    public final RadioGroupCellDelegate.OnRadioGroupSelectionChanged radioListener = new RadioGroupCellDelegate.OnRadioGroupSelectionChanged() {
    };

    /**
     * Returns the cached view, or otherwise searches the fragment's root view and caches a hit.
     * Misses are not cached, and the result is null when there is no root view or the id is absent
     * there. A later call can therefore still find a view that appears afterwards.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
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
