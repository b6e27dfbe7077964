/*
 * Binds registration form entries wrapped in InputData to a text-input row and keeps typed text
 * flowing back into the form. The ValidatedTextInput wrapper is created once per edit text and
 * cached in its tag. On each bind the wrapper is reset and configured from the form's FieldState:
 * input type, mask, length limit, allowed characters, validation rules, and optionally a
 * required-field validator and an info icon. InputTextWatcher writes every edit back as the form's
 * response, and getInputType turns the state's input type string into the numeric code passed to
 * setInputType.
 */
package app.registration.security;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import app.log.ErrorLogger;
import app.password.ValidationBuilder;
import app.ui2.ColorRes;
import modules.BaseAdapterModule;
import checks.Preconditions;
import common.value.Lazy;
import bh.FieldState;
import bh.RegistrationForm;
import tasks.AccountLoadTask;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.AdapterDelegate;
import strings.StringResolver;

public final class InputCellDelegate extends AdapterDelegate {

    /**
     * Supplies the per-holder InputModule built by InputCellModuleFactory for onCreateViewHolder.
     */
    public final Lazy moduleLazy = StringResolver.lazy(InputCellModuleFactory.instance);
    
    @Override
    public boolean isForViewType(Object items, int position) {
        List<Object> itemList = (List<Object>) items;
        Preconditions.checkParameter(itemList, "items");
        // Claims only InputData wrappers; get(position) throws for an out-of-range position.
        return itemList.get(position) instanceof InputModule.InputData;
    }
    
    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
        List payloads) {
        AppUtils.validateNonNull((List) items, "items", holder, "holder", payloads, "payloads");
        List<Object> itemList = (List<Object>) items;
        InputViewHolder viewHolder = (InputViewHolder) holder;
        InputModule.InputData item =
            (InputModule.InputData) itemList.get(position);
        Preconditions.checkParameter(item, "data");
        InputModule module = viewHolder.module;
        View view = viewHolder.itemView;
        Preconditions.checkExpression(view, "itemView");
        Objects.requireNonNull(module);
        module.rootView = view;
        ExSCMEditText findViewById = view.findViewById(R.id.eltTextField);
        module.editText = findViewById;
        ValidatedTextInput validatedTextInput = null;
        // The wrapper is cached on the edit text under tag_item_content_view, so a recycled row
        // reuses its existing ValidatedTextInput instead of building a second one.
        Object tag = findViewById != null ? findViewById.getTag(R.id.tag_item_content_view) : null;
        if (tag instanceof ValidatedTextInput) {
            validatedTextInput = (ValidatedTextInput) tag;
        }
        module.contentView = validatedTextInput;
        // First bind of this view: both the context and the edit text must exist, otherwise
        // checkNotNull stops the bind.
        if (validatedTextInput == null) {
            View view2 = module.rootView;
            Context context = view2 != null ? view2.getContext() : null;
            Preconditions.checkNotNull(context);
            ExSCMEditText editText = module.editText;
            Preconditions.checkNotNull(editText);
            ValidatedTextInput validatedTextInput2 = new ValidatedTextInput(context, editText);
            module.contentView = validatedTextInput2;
            ExSCMEditText editText2 = module.editText;
            if (editText2 != null) {
                editText2.setTag(R.id.tag_item_content_view, validatedTextInput2);
            }
        }
        RegistrationForm registrationForm = item.data;
        ValidatedTextInput contentView = module.contentView;
        if (contentView != null) {
            // reset runs before any setting below, so the row starts each bind from a cleared
            // wrapper before this form's values are applied.
            contentView.reset();
            contentView.setInputType(module.getInputType(registrationForm), 1);
            contentView.setItemHint(registrationForm.getDisplayTitle());
            // A new watcher is added on every bind, tied to the form being bound now.
            contentView.addTextWatcher(new InputModule.InputTextWatcher(registrationForm, contentView));
            contentView.setText(registrationForm.getFirstResponse().value);
            boolean enabled = registrationForm.enabled;
            // The whole input layout follows the form's enabled flag, so a disabled field cannot
            // be edited.
            contentView.inputLayout.setEnabled(enabled);
            FieldState fieldState = registrationForm.state;
            String inputType = fieldState != null ? fieldState.getInputType() : null;
            String mask = "";
            // Only PHONE, SSN and POSTCODE get a mask; a null state, a null type or any other type
            // leaves the empty mask, which still replaces any mask from an earlier bind.
            if (inputType != null) {
                switch (inputType) {
                    case "PHONE":
                        mask = "(###) ###-####";
                        break;

                    case "SSN":
                        mask = "###-##-####";
                        break;

                    case "POSTCODE":
                        mask = "#####-####";
                        break;
                }
            }
            contentView.setMask(mask);
            FieldState fieldState2 = registrationForm.state;
            String inputType2 = fieldState2 != null ? fieldState2.getInputType() : null;
            // With no input type, a positive maxLength is applied; a missing state counts as 0, so
            // no limit is set then.
            if (inputType2 == null) {
                FieldState fieldState3 = registrationForm.state;
                if ((fieldState3 != null ? fieldState3.maxLength : 0) > 0) {
                    FieldState fieldState4 = registrationForm.state;
                    AppUtils2.applyMaxLength(fieldState4 != null ? Integer.valueOf(fieldState4.maxLength) : null, contentView);
                }
            } else if (inputType2.hashCode() == -1782700506 && inputType2.equals("USERID")) {
                // The true flag passes these extra characters to setAllowedCharacters for user
                // IDs.
                contentView.setAllowedCharacters("_-&+", true);
                // the user ID length limit is read from configuration; 50 when it is missing
                AccountLoadTask task = new AccountLoadTask("UserID", "Max_Length", 1);
                // The task runs on its own single-thread executor; shutdown right after submit
                // lets that thread end once the task finishes.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = newSingleThreadExecutor.submit(task);
                newSingleThreadExecutor.shutdown();
                Object result = "";
                try {
                    // get() waits for the task, so the bind does not continue until the value
                    // arrives; on interruption or task failure the error is logged and result
                    // stays "".
                    result = submit.get();
                } catch (InterruptedException e2) {
                    ErrorLogger.logError(e2);
                } catch (ExecutionException e3) {
                    ErrorLogger.logError(e3);
                }
                Preconditions.checkExpression(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
                int parseIntOrDefault = ViewUtilsKt.parseIntOrDefault((String) result, 50);
                // A parsed value of 0 is also replaced by 50, so the limit is never 0.
                contentView.setMaxLength(parseIntOrDefault != 0 ? parseIntOrDefault : 50);
            } else {
                FieldState fieldState5 = registrationForm.state;
                // Any other input type uses the same FieldState maxLength rule as the no-type
                // case.
                if ((fieldState5 != null ? fieldState5.maxLength : 0) > 0) {
                    FieldState fieldState6 = registrationForm.state;
                    AppUtils2.applyMaxLength(fieldState6 != null ? Integer.valueOf(fieldState6.maxLength) : null, contentView);
                }
            }
            if (registrationForm.state != null) {
                // Only the first ValidationBuilder's base rules are added, so when state is set
                // getRules() must be a non-empty ArrayList or the cast or get(0) throws.
                contentView.addValidationList(((ValidationBuilder) ((ArrayList) registrationForm.getRules()).get(0)).baseRules);
            }
            FieldState fieldState7 = registrationForm.state;
            if (fieldState7 != null && fieldState7.isRequiredField) {
                Context context2 = view.getContext();
                // For required fields, the input's validation helper is handed to a helper built
                // from the row's context through validateWith.
                AppUtils.createDialogHelper(context2, "itemView.context", context2, null).validateWith(contentView.validationHelper);
            }
            // Forms flagged isRequired get an info end icon; tapping it shows the form's help
            // text in a dialog through mode 0.
            if (registrationForm.isRequired) {
                String stringResource = AppUtils.getStringResource(R.string.scm_icon_information,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                Context context3 = contentView.context;
                // primary text color from the theme, -1 when the attribute is not a color
                TypedValue value = AutoPayUtils.newTypedValue(context3, "context");
                context3.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, value, true);
                int type = value.type;
                // 28 to 31 is TypedValue's color range (TYPE_FIRST_COLOR_INT to
                // TYPE_LAST_COLOR_INT); only then is data a packed color.
                int textColor = type >= 28 && type <= 31 ? value.data : -1;
                contentView.setEndIcon(stringResource, new InfoClickListener(contentView, registrationForm, 0), textColor, ColorRes.iconColor);
            }
            // getInputType returns 2 only for EMAIL, so email fields also accept these characters.
            if (module.getInputType(registrationForm) == 2) {
                contentView.setAllowedCharacters("_@.+*", true);
            }
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameter(parent, "parent");
        InputModule module = (InputModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkExpression(from, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = from.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Preconditions.checkExpression(inflate, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
        InputModule module2 = (InputModule) moduleLazy.getValue();
        return new InputViewHolder(inflate, module2);
    }
    
    /**
     * Each holder keeps the module it was created with, so the cached views and wrapper belong to
     * this row only.
     */
    public static final class InputViewHolder extends BaseViewHolder {
        public final InputModule module;
        
        public InputViewHolder(View itemView, InputModule module) {
            super(itemView);
            Preconditions.checkParameter(module, "module");
            this.module = module;
        }
    }
    
    /**
     * The three view fields are null until the first bind; contentView then holds the wrapper
     * cached on editText.
     */
    public static final class InputModule extends BaseAdapterModule {
        public ValidatedTextInput contentView;
        public ExSCMEditText editText;
        public View rootView;
        
        /**
         * Equal exactly when the forms are equal by Preconditions.areEqual; hashCode calls the
         * form's hashCode directly, so data must be non-null.
         */
        public static final class InputData implements DelegateModule {
            public RegistrationForm data;
            
            public InputData(RegistrationForm data) {
                this.data = data;
            }
            
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof InputData)) {
                    return false;
                }
                InputData inputData = (InputData) obj;
                if (!Preconditions.areEqual(this.data, inputData.data)) {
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
         * The ValidatedTextInput argument is accepted but not stored; only the form is kept.
         */
        public static final class InputTextWatcher implements TextWatcher {
            public final RegistrationForm data;
            
            public InputTextWatcher(RegistrationForm registrationForm,
                ValidatedTextInput validatedTextInput) {
                this.data = registrationForm;
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                RegistrationForm registrationForm = this.data;
                // Each edit replaces the response for the form's controlId with the full current
                // text, not just the changed part.
                registrationForm.setResponse(registrationForm.controlId, String.valueOf(editable));
            }
            
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
            }
        }
        
        /**
         * Example: "EMAIL" gives 2, "PHONE" or "SSN" gives 6, "ABN", "ACCOUNT" or "POSTCODE" gives
         * 3, "PASSWORD" gives 5; a null state, a null type or an unlisted type gives 1.
         */
        public final int getInputType(RegistrationForm registrationForm) {
            FieldState fieldState = registrationForm.state;
            String inputType = fieldState != null ? fieldState.getInputType() : null;
            int i2 = 1;
            if (inputType != null) {
                switch (inputType) {
                    case "ABN":
                    case "ACCOUNT":
                        i2 = 3;
                        break;

                    case "NAME":
                    case "TEXT":
                        i2 = 1;
                        break;

                    case "EMAIL":
                        i2 = 2;
                        break;

                    case "PASSWORD":
                        i2 = 5;
                        break;

                    case "PHONE":
                    case "SSN":
                        i2 = 6;
                        break;

                    case "POSTCODE":
                        i2 = 3;
                        break;

                    case "USERID":
                        i2 = 1;
                        break;
                }
                return i2;
            }
            return 1;
        }
    }
}
