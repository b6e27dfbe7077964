/*
 * Binds registration form entries wrapped in PasswordData to a password row built from the same
 * input layout used by the text-input cells. As in the input cells, one ValidatedTextInput wrapper
 * per edit text is cached in its tag and reset on every bind. The wrapper is then set up with a
 * fixed character set, a 15-character limit, show/hide icons in the theme's primary text color and
 * the form's validation rules. Required forms can also show a password strength view, and
 * PasswordTextWatcher copies each edit back into the form's response.
 */
package app.registration.security;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import modules.BaseAdapterModule;
import app.password.ValidationBuilder;
import checks.Preconditions;
import common.value.Lazy;
import bh.FieldState;
import bh.RegistrationForm;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.AdapterDelegate;
import strings.StringResolver;

public final class PasswordCellDelegate extends AdapterDelegate {

    /**
     * Supplies the per-holder PasswordModule built by PasswordModuleFactory for
     * onCreateViewHolder.
     */
    public final Lazy moduleLazy = StringResolver.lazy(PasswordModuleFactory.instance);
    
    @Override
    public boolean isForViewType(Object items, int position) {
        List<Object> itemList = (List<Object>) items;
        Preconditions.checkParameter(itemList, "items");
        // Claims only PasswordData wrappers; get(position) throws for an out-of-range position.
        return itemList.get(position) instanceof PasswordModule.PasswordData;
    }
    
    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
        List payloads) {
        AppUtils.validateNonNull((List) items, "items", holder, "holder", payloads, "payloads");
        List<Object> itemList = (List<Object>) items;
        PasswordViewHolder viewHolder = (PasswordViewHolder) holder;
        PasswordModule.PasswordData item =
            (PasswordModule.PasswordData) itemList.get(position);
        Preconditions.checkParameter(item, "data");
        PasswordModule module = viewHolder.module;
        View view = viewHolder.itemView;
        Preconditions.checkExpression(view, "itemView");
        Objects.requireNonNull(module);
        module.rootView = view;
        ExSCMEditText findViewById = view.findViewById(R.id.eltTextField);
        module.editText = findViewById;
        Object tag = findViewById != null ? findViewById.getTag(R.id.tag_item_content_view) : null;
        // The wrapper is cached on the edit text under tag_item_content_view, so rebinding a
        // recycled row reuses it; anything else under that tag counts as no wrapper.
        module.contentView = tag instanceof ValidatedTextInput ? (ValidatedTextInput) tag : null;
        View view2 = module.rootView;
        if (view2 != null) {
            view2.findViewById(R.id.layPasswordStrength);
        }
        View view3 = module.rootView;
        if (view3 != null) {
            LinearLayout passwordStrengthItemPlaceholder =
                (LinearLayout) view3.findViewById(R.id.passwordStrengthItemPlaceholder);
        }
        View view4 = module.rootView;
        // hintContainer hosts the strength view for isRequired forms; it stays null when the
        // layout has no view with that id.
        module.hintContainer =
            view4 != null ? (LinearLayout) view4.findViewById(R.id.hintContainer) : null;
        // First bind of this view: context and edit text must exist, otherwise checkNotNull stops
        // the bind; the new wrapper is then stored on the edit text for later binds.
        if (module.contentView == null) {
            View view5 = module.rootView;
            Context context = view5 != null ? view5.getContext() : null;
            Preconditions.checkNotNull(context);
            ExSCMEditText editText = module.editText;
            Preconditions.checkNotNull(editText);
            ValidatedTextInput validatedTextInput = new ValidatedTextInput(context, editText);
            module.contentView = validatedTextInput;
            ExSCMEditText editText2 = module.editText;
            if (editText2 != null) {
                editText2.setTag(R.id.tag_item_content_view, validatedTextInput);
            }
        }
        RegistrationForm registrationForm = item.data;
        ValidatedTextInput contentView = module.contentView;
        if (contentView != null) {
            // registrationForm must be non-null here because it becomes the info icon's tag.
            Preconditions.checkParameter(registrationForm, "tag");
            TextView textView = contentView.infoIcon;
            if (textView != null) {
                textView.setTag(registrationForm);
            }
        }
        ValidatedTextInput contentView2 = module.contentView;
        if (contentView2 != null) {
            // reset runs before the settings below, so each bind starts from a cleared wrapper.
            contentView2.reset();
            contentView2.setItemHint(registrationForm.title);
            contentView2.addTextWatcher(new PasswordModule.PasswordTextWatcher(registrationForm, contentView2, module));
            contentView2.setText(registrationForm.getFirstResponse().value);
            CommonHelper.AppHelper appHelper = CommonHelper.helper;
            contentView2.setAllowedCharacters("@#$%&*!_-&+", true);
            // Passwords are limited to 15 characters and to the extra characters listed above,
            // whatever the form's FieldState says.
            contentView2.setMaxLength(15);
            String showIcon = appHelper.getResourceText(R.string.scm_show_password_icon);
            Context context3 = contentView2.context;
            // primary text color from the theme, -1 when the attribute is not a color
            TypedValue value = AutoPayUtils.newTypedValue(context3, "context");
            context3.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, value, true);
            int type = value.type;
            // 28 to 31 is TypedValue's color range; outside it the show icon gets -1 as its color.
            int showIconColor = type >= 28 && type <= 31 ? value.data : -1;
            String hideIcon = appHelper.getResourceText(R.string.scm_hide_password_icon);
            Context context4 = contentView2.context;
            TypedValue value2 = AutoPayUtils.newTypedValue(context4, "context");
            context4.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, value2, true);
            int type2 = value2.type;
            // The hide icon's color is resolved the same way, and both icons take their size in
            // pixels from the textSize_22sp dimension.
            contentView2.setPasswordIcons(showIcon, showIconColor, hideIcon, type2 >= 28 && type2 <= 31 ? value2.data : -1, (int) AppUtils2.getDimensionPixels(R.dimen.textSize_22sp));
            // The form is stored as the tag of both the edit text and the input layout, and the
            // row view is stored under tag_convert_view, so code given only one of these views can
            // find the form or the row.
            module.editText.setTag(registrationForm);
            contentView2.inputLayout.setTag(registrationForm);
            // Input type 5 is the same code getInputType in the input cells gives for PASSWORD.
            contentView2.setInputType(5, 1);
            contentView2.setText(registrationForm.getFirstResponse().value);
            module.editText.setTag(R.id.tag_convert_view, view);
            if (registrationForm.state != null) {
                // Only the first ValidationBuilder's base rules are used, so when state is set
                // getRules() must be a non-empty ArrayList or the cast or get(0) throws.
                contentView2.addValidationList(((ValidationBuilder) ((ArrayList) registrationForm.getRules()).get(0)).baseRules);
            }
            FieldState fieldState = registrationForm.state;
            if (fieldState != null && fieldState.isRequiredField) {
                Context context2 = view.getContext();
                // For required fields, the input's validation helper is handed to a helper built
                // from the row's context through validateWith.
                AppUtils.createDialogHelper(context2, "itemView.context", context2, null).validateWith(contentView2.validationHelper);
            }
            // The strength view appears only for isRequired forms, and only when the hint
            // container was found.
            if (registrationForm.isRequired) {
                LinearLayout linearLayout2 = module.hintContainer;
                if (linearLayout2 != null) {
                    // Passing Boolean.TRUE as the last argument, the strength view is placed in
                    // the hint container.
                    appHelper.showPasswordStrengthView(contentView2, linearLayout2, Boolean.TRUE);
                }
            }
            IconTextView iconTextView = contentView2.infoIcon;
            if (iconTextView != null) {
                // The info icon is hidden and its click listener cleared on every bind, so no
                // handler from an earlier bind of this row stays attached.
                ViewUtilsKt.hideView(iconTextView);
            }
            IconTextView iconTextView2 = contentView2.infoIcon;
            if (iconTextView2 != null) {
                iconTextView2.setOnClickListener(null);
            }
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameter(parent, "parent");
        PasswordModule module = (PasswordModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkExpression(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // Uses the same layout as the input cells, which is why eltTextField and the info icon are
        // present here.
        View inflate = from.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Preconditions.checkExpression(inflate, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
        PasswordModule module2 = (PasswordModule) moduleLazy.getValue();
        return new PasswordViewHolder(inflate, module2);
    }
    
    /**
     * Each holder keeps the module it was created with, so its cached views and wrapper belong to
     * this row only.
     */
    public static final class PasswordViewHolder extends BaseViewHolder {
        
        public final PasswordModule module;
        
        public PasswordViewHolder(View itemView, PasswordModule module) {
            super(itemView);
            Preconditions.checkParameter(module, "module");
            this.module = module;
        }
    }
    
    public static final class PasswordModule extends BaseAdapterModule {
        public ValidatedTextInput contentView;
        public ExSCMEditText editText;
        /**
         * Null when the layout has no hintContainer; in that case the strength view is skipped.
         */
        public LinearLayout hintContainer;
        public View rootView;
        
        /**
         * Equal exactly when the forms are equal by Preconditions.areEqual; hashCode calls the
         * form's hashCode directly, so data must be non-null.
         */
        public static final class PasswordData implements DelegateModule {
            public RegistrationForm data;
            
            public PasswordData(RegistrationForm data) {
                this.data = data;
            }
            
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PasswordData)) {
                    return false;
                }
                PasswordData passwordData = (PasswordData) obj;
                if (!Preconditions.areEqual(this.data, passwordData.data)) {
                    return false;
                }
                return true;
            }
            
            @Override
            public int hashCode() {
                return this.data.hashCode();
            }
            
            @Override
            public String toString() {
                StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }
        
        /**
         * The wrapper and module arguments are accepted but not stored; only the form is kept.
         */
        public static final class PasswordTextWatcher implements TextWatcher {
            public final RegistrationForm data;
            
            public PasswordTextWatcher(RegistrationForm registrationForm,
                ValidatedTextInput validatedTextInput, PasswordModule passwordModule) {
                this.data = registrationForm;
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                RegistrationForm registrationForm = this.data;
                // Each edit replaces the response for the form's controlId with the full current
                // password text.
                registrationForm.setResponse(registrationForm.controlId, String.valueOf(editable));
            }
            
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
            }
        }
    }
}
