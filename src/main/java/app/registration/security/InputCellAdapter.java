/*
 * Binds rows wrapped in InputModuleData to a contact-type selector. Each row is a text field made
 * non-interactive that shows the name of the PhoneType matching the form's stored response, with
 * an end icon and validation rules. The adapter holds the phone-type list and the fragment
 * manager. Each bind copies both into the holder's own InputModule, along with the row's views and
 * a cached ValidatedTextInput. ContactTypeSelectionListener writes a chosen id into the form, and
 * the next bind turns that id into a displayed name.
 */
package app.registration.security;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import checks.Preconditions;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.SCMInputEditText;
import com.sus.scm_cosd.R;
import validation2.RequiredValidator;
import bh.ChoiceItem;
import bh.FieldState;
import bh.RegistrationForm;
import app.forms.PhoneType;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.inputs.ValidatedTextInput;
import common.value.Lazy;
import modules.BaseAdapterModule;
import profile.ClickDispatcher;
import strings.StringResolver;
import app.ui2.ColorRes;
import app.common.ViewUtilsKt;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class InputCellAdapter extends AdapterDelegate {
    /**
     * These two fields are read at every bind, not only at construction, so replacing phoneTypes
     * or fragmentManager changes the rows bound afterwards.
     */
    public ArrayList<PhoneType> phoneTypes;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public final Lazy moduleLazy;

    public InputCellAdapter(ArrayList<PhoneType> arrayList, androidx.fragment.app.FragmentManager fragmentManager2) {
        this.phoneTypes = arrayList;
        this.fragmentManager = fragmentManager2;
        this.moduleLazy = StringResolver.lazy(InputModuleFactory.INSTANCE);
    }

    /**
     * Claims position i when the item there is an InputModuleData; i must be a valid index into
     * items.
     */
    @Override
    public boolean isForViewType(Object obj, int i) {
        List list = (List) obj;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(i) instanceof InputModule.InputModuleData;
    }

    @Override
    public void bindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        List list2 = (List) obj;
        AppUtils.validateNonNull(list2, "items", viewHolder, "holder", list, "payloads");
        InputViewHolder inputViewHolder = (InputViewHolder) viewHolder;
        InputModule.InputModuleData inputModuleData = (InputModule.InputModuleData) list2.get(i);
        androidx.fragment.app.FragmentManager fragmentManager2 = this.fragmentManager;
        ArrayList<PhoneType> arrayList = this.phoneTypes;
        Preconditions.checkNotNullParameter(inputModuleData, "data");
        Preconditions.checkNotNullParameter(fragmentManager2, "fragmentManager");
        Preconditions.checkNotNullParameter(arrayList, "phoneTypes");
        InputModule module = inputViewHolder.module;
        View itemView = inputViewHolder.itemView;
        Preconditions.checkNotNullValue(itemView, "itemView");
        Objects.requireNonNull(module);
        module.fragmentManager = fragmentManager2;
        // The module keeps its own copy of the list, refilled on each bind, so later changes to
        // the adapter's list reach a row only when it is bound again.
        module.phoneTypes.clear();
        module.phoneTypes.addAll(arrayList);
        module.itemView = itemView;
        ExSCMEditText editText = (ExSCMEditText) itemView.findViewById(R.id.eltTextField);
        module.editText = editText;
        // The inner edit text is made non-interactive only at run time; isInEditMode is true in
        // layout-editor previews.
        if (editText != null && !editText.isInEditMode()) {
            ((SCMInputEditText) editText.findCachedViewById(R.id.edNormalEditText)).makeNonInteractive();
        }
        FrameLayout editLayout = module.editText;
        Object tag;
        if (editLayout != null) {
            tag = editLayout.getTag(R.id.tag_item_content_view);
        } else {
            tag = null;
        }
        ValidatedTextInput cachedInput;
        // Any tag that is not a ValidatedTextInput, or no field at all, counts as an empty cache.
        if (tag instanceof ValidatedTextInput) {
            cachedInput = (ValidatedTextInput) tag;
        } else {
            cachedInput = null;
        }
        module.contentView = cachedInput;
        // Create the content view once and cache it on the edit field
        if (cachedInput == null) {
            View moduleView = module.itemView;
            Context context;
            if (moduleView != null) {
                context = moduleView.getContext();
            } else {
                context = null;
            }
            Preconditions.checkNotNull(context);
            ExSCMEditText field = module.editText;
            Preconditions.checkNotNull(field);
            // The new input wraps the field that was found; storing it as the field's tag lets
            // later binds of this recycled view reuse it.
            ValidatedTextInput createdInput = module.contentView = new ValidatedTextInput(context, field);
            FrameLayout fieldLayout = module.editText;
            if (fieldLayout != null) {
                fieldLayout.setTag(R.id.tag_item_content_view, createdInput);
            }
        }
        RegistrationForm registrationForm = inputModuleData.registrationData;
        ValidatedTextInput contentView = module.contentView;
        if (contentView != null) {
            // reset() comes first because the input may still carry the previous row's state from
            // recycling.
            contentView.reset();
            contentView.setInputType(9, 1);
            contentView.setItemHint(registrationForm.getDisplayTitle());
            contentView.inputLayout.setTag(inputModuleData);
            contentView.editText.setTag(inputModuleData);
            boolean enabled = registrationForm.enabled;
            // A disabled form disables the inner edit text on this bind, and an enabled one turns
            // it back on.
            contentView.editText.setEnabled(enabled);
            ChoiceItem response = inputModuleData.registrationData.getFirstResponse();
            // Find the phone type whose id matches the stored response
            Iterator<PhoneType> iterator = arrayList.iterator();
            Object match;
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while ((((PhoneType) match).masterCode == ViewUtilsKt.parseIntOrZero(response.value, 0, 1) ? 1 : 0) == 0);
            PhoneType phoneType = (PhoneType) match;
            String selectedName;
            // No match, or a match with a null typeName, shows empty text.
            if (phoneType == null || (selectedName = phoneType.typeName) == null) {
                selectedName = "";
            }
            contentView.setText(selectedName);
            boolean isRequired = registrationForm.isRequired;
            int defaultColor = -1;
            // Required rows get the information icon in the theme's primary text color with an
            // InfoClickListener. Other rows get the arrow icon in the secondary text color, with
            // null passed for the icon listener.
            if (isRequired) {
                String icon = AppUtils.getStringResource(R.string.scm_icon_information,
                        "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                Context context = contentView.context;
                TypedValue value = AutoPayUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, value, true);
                int type = value.type;
                // The resolved attribute data is used as the color only when its TypedValue type
                // lies between 28 and 31 inclusive; any other type falls back to defaultColor.
                int color = type >= 28 && type <= 31 ? value.data : defaultColor;
                ColorRes iconStyle = ColorRes.INSTANCE;
                int iconSize = ColorRes.DEFAULT_SIZE;
                contentView.setEndIcon(icon, new InfoClickListener(contentView, registrationForm, 1), color, iconSize);
            } else {
                String icon = AppUtils.getStringResource(R.string.scm_arrow_right,
                        "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                Context context = contentView.context;
                TypedValue value = AutoPayUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, value, true);
                int type = value.type;
                ValidatedTextInput.setEndIcon$default(contentView, icon, null, type >= 28 && type <= 31 ? value.data : -1, 0, 10);
            }
            // Clicks go to the module's ClickDispatcher, which was constructed with this module,
            // whose fragmentManager and phoneTypes were refreshed above.
            contentView.setOnClickListener(module.clickListener);
        }
        // Rules are added only when the form has a state. A mandatory state adds a
        // RequiredValidator using its errorMessage, or Please select Contact Type. when that is
        // null. A non-mandatory state passes an empty list.
        if (registrationForm.state != null) {
            ValidatedTextInput errorInput = module.contentView;
            if (errorInput != null) {
                ArrayList errorList = new ArrayList<>();
                FieldState fieldRules = registrationForm.state;
                if ((fieldRules != null && fieldRules.isMandatory() ? 1 : 0) != 0) {
                    FieldState messageRules = registrationForm.state;
                    String message;
                    if (messageRules == null || (message = messageRules.errorMessage) == null) {
                        message = "Please select Contact Type.";
                    }
                    errorList.add(new RequiredValidator(message, true));
                }
                errorInput.addValidationList(errorList);
            }
        }
        FieldState rules = registrationForm.state;
        // isRequiredField validates the field immediately; contentView is non-null here because the
        // creation step above always fills it.
        if ((rules != null && rules.isRequiredField ? 1 : 0) != 0) {
            Context context = itemView.getContext();
            PasswordValidator validator = AppUtils.createDialogHelper(context, "itemView.context", context, null);
            ValidationBuilder[] fields = new ValidationBuilder[1];
            ValidatedTextInput validatedInput = module.contentView;
            Preconditions.checkNotNull(validatedInput);
            fields[0] = validatedInput.validationHelper;
            validator.validateWith(fields);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // The lazy module is fetched and null-checked, but each holder is built around a new
        // InputModule, so rows never share view fields, lists or listeners.
        InputModule module = (InputModule) this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = inflater.inflate(R.layout.cell_dynamic_form_input, viewGroup, false);
        Preconditions.checkNotNullValue(inflate, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
        return new InputViewHolder(inflate, new InputModule());
    }

    public static final class InputViewHolder extends BaseViewHolder {
        public final InputModule module;

        public InputViewHolder(View view, InputModule inputModule) {
            super(view);
            Preconditions.checkNotNullParameter(inputModule, "module");
            this.module = inputModule;
        }
    }

    /**
     * Per-holder state for one row: the views found at bind time, the cached input, and the
     * fragment manager and phone types copied from the adapter.
     */
    public static final class InputModule extends BaseAdapterModule {
        public View itemView;
        public ExSCMEditText editText;
        public ValidatedTextInput contentView;
        public androidx.fragment.app.FragmentManager fragmentManager;
        public ArrayList<PhoneType> phoneTypes = new ArrayList<>(0);
        public final View.OnClickListener clickListener = new ClickDispatcher(this, 13);

        /**
         * Row item for an input cell; equality and hashCode use only registrationData, and
         * hashCode needs it non-null.
         */
        public static final class InputModuleData implements DelegateModule {
            public RegistrationForm registrationData;

            public InputModuleData(RegistrationForm registrationForm) {
                this.registrationData = registrationForm;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof InputModuleData)) {
                    return false;
                }
                InputModuleData inputModuleData = (InputModuleData) obj;
                if (!Preconditions.areEqual(this.registrationData, inputModuleData.registrationData)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.registrationData.hashCode();
            }

            @Override
            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(data=").append(this.registrationData).append(')').toString();
            }
        }
    }
}
