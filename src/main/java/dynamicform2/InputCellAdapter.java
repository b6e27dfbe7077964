/*
 * Shows a dynamic-form text field as an editable input row and writes each edit back into the
 * field. onCreateViewHolder inflates the input cell and pairs it with a module. onBindViewHolder
 * finds the edit text, reuses the ValidatedTextInput cached in its tag or creates one, resets it,
 * and then sets input type, hint, saved text, mask, length limit, numeric range, validation rules,
 * an optional info icon and allowed characters from the FormField2. Each bind adds an
 * InputTextWatcher that saves typed text as the field's response and reports it to the
 * ResponseChangeListener given to the constructor.
 */
package dynamicform2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.common.ViewUtilsKt;
import app.form.FormField;
import app.form.FormField2;
import app.inputs.ValidatedTextInput;
import app.log.ErrorLogger;
import app.ui2.ColorRes;
import modules.BaseAdapterModule;
import app.password.ValidationBuilder;
import checks.Preconditions;
import common.value.Lazy;
import strings.StringResolver;
import tasks.AccountLoadTask;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import ui.decor.RetryAction;

import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class InputCellAdapter extends AdapterDelegate {

    /**
     * Receives the text changes from bound rows; it is checked for null on every bind, so it must
     * be set before the list binds any input cell.
     */
    public ResponseChangeListener changeListener;
    public final Lazy moduleProvider = StringResolver.lazy(InputCellModuleFactory.INSTANCE);

    public InputCellAdapter(ResponseChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Claims only the positions holding an InputData; a position outside the list throws from
     * List.get.
     */
    @Override public boolean isForViewType(Object items, int position) {
        List itemsType = (List)items;
        Preconditions.checkNotNullParameter(itemsType, "items");
        return itemsType.get(position) instanceof InputModule.InputData;
    }

    @Override public void onBindViewHolder(
        Object items,
        int position,
        RecyclerView.ViewHolder holder,
        List payloads
    ) {
        AppUtils.validateNonNull(items, "items", holder, "holder", payloads, "payloads");
        List itemListType = (List)items;
        InputViewHolder inputViewHolder = (InputViewHolder)holder;
        InputModule.InputData data = (InputModule.InputData)itemListType.get(position);
        ResponseChangeListener listener = changeListener;
        final InputModule module = inputViewHolder.module;
        Preconditions.checkNotNullParameter(data, "data");
        Preconditions.checkNotNullParameter(listener, "responseChangeListener");
        View view = inputViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        module.itemView = view;
        ExSCMEditText text = (ExSCMEditText) view.findViewById(R.id.eltTextField);
        module.textField = text;
        // The input controller is cached on the edit text so recycled cells reuse it.
        Object tag;
        if (text != null) {
            tag = text.getTag(R.id.tag_item_content_view);
        } else {
            tag = null;
        }
        ValidatedTextInput cachedController;
        if (tag instanceof ValidatedTextInput) {
            cachedController = (ValidatedTextInput) tag;
        } else {
            cachedController = null;
        }
        // The controller found in the tag becomes the module's controller; only when none is
        // cached is a new one built from the row's context and edit text and then stored back in
        // the tag.
        module.fieldController = cachedController;
        if (cachedController == null) {
            View moduleView = module.itemView;
            Context context;
            if (moduleView != null) {
                context = moduleView.getContext();
            } else {
                context = null;
            }
            // These checks fail at once if the row has no context or the layout lacks
            // eltTextField, because the controller cannot be built without both.
            Preconditions.checkNotNull(context);
            ExSCMEditText textField = module.textField;
            Preconditions.checkNotNull(textField);
            ValidatedTextInput createdController = module.fieldController = new ValidatedTextInput(context, textField);
            if (module.textField != null) {
                module.textField.setTag(R.id.tag_item_content_view, createdController);
            }
        }
        FormField2 FormField2 = data.data;
        final ValidatedTextInput inputHandler = module.fieldController;
        if (inputHandler == null) {
            return;
        }
        inputHandler.reset();
        final int inputType = module.inputTypeOf(FormField2);
        inputHandler.setInputType(inputType, 1);
        inputHandler.setItemHint(FormField2.getDisplayLabel(FormField2.mandatory));
        inputHandler.setText(FormField2.getSavedResponse().value);
        // The watcher holds the field from this bind, so edits are saved into the field now shown
        // in the row.
        inputHandler.addTextWatcher(new InputCellAdapter.InputModule.InputTextWatcher(FormField2, inputHandler, listener));
        // Enabled only when the field is not hidden, is visible, and has a FormField whose enabled
        // flag is set; hidden ^ true is the same as !hidden.
        boolean inputLayoutVisibility = FormField2.hidden ^ true
            && FormField2.field != null
            && FormField2.field.enabled
            && FormField2.visible;
        inputHandler.inputLayout.setEnabled(inputLayoutVisibility);
        // Labels over 51 characters also appear as helper text: a 60-character label shows as both
        // hint and helper text, while one of 51 or fewer shows only as the hint.
        if (FormField2.getDisplayLabel(FormField2.mandatory).length() > 51) {
            inputHandler.inputLayout.setHelperText(FormField2.getDisplayLabel(FormField2.mandatory));
        }
        String FieldType = FormField2.field != null ? FormField2.field.fieldType : null;
        String mask = "";
        if (FieldType != null) {
            // The switch picks a case by the string's hash and then confirms with equals. Phone,
            // Account and ZipCode each get a fixed mask; any other type, or a null type, leaves
            // the mask empty.
            switch (FieldType.hashCode()) {
                case 77090126: {
                    if (FieldType.equals("Phone")) {
                        mask = "(###) ###-####";
                    }
                    break;
                }
                case 487334413: {
                    if (FieldType.equals("Account")) {
                        mask = "############";
                    }
                    break;
                }
                case 1382553742: {
                    if (FieldType.equals("ZipCode")) {
                        mask = "#####-####";
                    }
                    break;
                }
            }
        }
        inputHandler.setMask(mask);
        String fieldType = FormField2.field != null ? FormField2.field.fieldType : null;
        // Account fields take maxLength when it is positive, UserName fields take a limit from
        // configuration, and all other fields take maxLength when their FormField exists and the
        // value is positive. A zero or negative maxLength sets no limit here.
        if (Preconditions.areEqual(fieldType, "Account")) {
            final int fieldLength = FormField2.field.maxLength;
            if (fieldLength > 0) {
                AppUtils2.notifyValueChanged(Integer.valueOf(FormField2.field.maxLength), inputHandler);
            }
        } else {
            if (Preconditions.areEqual(fieldType, "UserName")) {
                inputHandler.setAllowedCharacters("_-&+", true);
                // The user name length limit is read from configuration, 50 when missing.
                final String returnValue = "UserID";
                final String returnAlias = "Max_Length";
                // The lookup runs as a task on a single-thread executor, and the bind waits on
                // future.get for its result; calling shutdown right after submit still lets the
                // queued task run to the end.
                AccountLoadTask task = new AccountLoadTask(returnValue, returnAlias, 1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                java.util.concurrent.Future future = executor.submit(task);
                executor.shutdown();
                String maxLength = "";
                Object value = maxLength;

                // If the wait is interrupted or the task throws, the error is logged and value
                // keeps the empty string it started with.
                try {
                    value = future.get();
                }catch (final InterruptedException e1){
                    ErrorLogger.logError(e1);
                }catch (final java.util.concurrent.ExecutionException e5){
                    ErrorLogger.logError(e5);
                }
                Preconditions.checkNotNullExpressionValue(value, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
                // The text is parsed with 50 as the default passed to parseIntOrDefault, and a
                // parsed 0 is also replaced by 50, so a configured 0 never becomes a zero-length
                // limit.
                int maxLenght = ViewUtilsKt.parseIntOrDefault((String)value, 50);
                if (maxLenght == 0) {
                    maxLenght = 50;
                }
                inputHandler.setMaxLength(maxLenght);
            } else {
                int maxLength = FormField2.field != null ? FormField2.field.maxLength : 0;
                if (maxLength > 0) {
                    AppUtils2.notifyValueChanged(Integer.valueOf(FormField2.field.maxLength), inputHandler);
                }
            }
        }
        // Only numeric fields with at least one decimal place get the range filter, built from
        // decimalPlaces and maxLength; for example decimalPlaces 2 and maxLength 8 go straight
        // into the filter, while a numeric field with 0 decimals skips it.
        if (FormField2.field != null && FormField2.field.numericOnly) {
            int db = FormField2.field.decimalPlaces;
            if (db > 0) {
                ValidatedTextInput.setRangeFilter$default(
                    inputHandler,
                    FormField2.field.decimalPlaces,
                    FormField2.field.maxLength,
                    0.0,
                    4
                );
            }
        }
        if (FormField2.field != null) {
            // Only the base rules of the first ValidationBuilder are added, and the result is cast
            // to ArrayList, so getRules must return a non-empty ArrayList whenever the FormField
            // is present.
            inputHandler.addValidationList(((ValidationBuilder)((ArrayList)FormField2.getRules()).get(0)).baseRules);
        }
        if (FormField2.field != null && FormField2.field.isHidden) {
            Context mcontext = view.getContext();
            final String message = "itemView.context";
            AppUtils.createDialogHelper(mcontext, message, mcontext, null)
                .validateWith(inputHandler.validationHelper);
        }
        // With infoCheckBox set, the information icon string is shown as the end icon, tinted with
        // the theme's primary text color, sized by ColorRes.endIconSize, and given a RetryAction
        // built from the controller and field as its action.
        boolean additionalIconVisibility = FormField2.field != null && FormField2.field.infoCheckBox;
        if (additionalIconVisibility) {
            String iconSymbol = AppUtils.getStringResource(R.string.scm_icon_information,
                "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            Context context = inputHandler.context;
            TypedValue typedValue = AutoPayUtils.resolveAttribute(context, "context");
            int resId = R.attr.scmTextColorPrimary;
            context.getTheme().resolveAttribute(resId, typedValue, true);
            int resInt = 0;
            // Only color typed attributes are used; otherwise -1.
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                resInt = typedValue.data;
            } else {
                resInt = -1;
            }
            int DataId = ColorRes.endIconSize;
            RetryAction retryAction = new RetryAction(inputHandler, FormField2, 28);
            inputHandler.setEndIcon(iconSymbol, retryAction, resInt, DataId);
        }
        // inputTypeOf returns 2 only for Email, so only Email fields get these extra allowed
        // characters.
        if (inputType == 2) {
            inputHandler.setAllowedCharacters("_@.+*", true);
        }
    }

    /**
     * Inflates without attaching to the parent, since RecyclerView adds the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        InputCellAdapter.InputModule moduler = (InputCellAdapter.InputModule)moduleProvider.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        View item = layoutInflater.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Preconditions.checkNotNullExpressionValue(item, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
        InputModule modulerd = (InputModule)moduleProvider.getValue();
        return new InputViewHolder(item, modulerd);
    }

    /**
     * Holds the row view, its edit text and the controller used for it; onBindViewHolder fills all
     * three on each bind.
     */
    public static final class InputModule extends BaseAdapterModule {
        public View itemView;
        public ExSCMEditText textField;
        public ValidatedTextInput fieldController;

        /**
         * List item wrapping one FormField2; equality and hash depend only on the wrapped field.
         */
        public static final class InputData implements DelegateModule {

            public FormField2 data;

            public InputData(FormField2 data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                FormField2 other;
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof InputCellAdapter.InputModule.InputData)) {
                    return false;
                }
                other = ((InputCellAdapter.InputModule.InputData)obj).data;
                if (!Preconditions.areEqual(data, other)) {
                    return false;
                }
                return true;
            }

            @Override public int hashCode() {
                return data.hashCode();
            }

            @Override
            public java.lang.String toString() {
                StringBuilder data = AutoPayUtils.newStringBuilder("ModuleData(data=");
                data.append(this.data);
                data.append(')');
                return data.toString();
            }
        }

        // Input type from the field type, otherwise from the alphabetic and numeric flags.
        public final int inputTypeOf(FormField2 FormField2) {
            // The field type wins when it is known: SSN and ZipCode give 3, Email gives 2, and
            // Phone and Account give 6. Otherwise, unless alphabetsOnly is set, a numericOnly
            // field with decimals gives 4 and one without gives 3. For example, numericOnly with
            // decimalPlaces 2 and no known type gives 4, while a null FormField gives 1.
            FormField field = FormField2.field;
            String fieldType = field != null ? field.fieldType : null;
            if (fieldType != null) {
                switch (fieldType) {
                    case "SSN":
                        return 3;
                    case "Email":
                        return 2;
                    case "Phone":
                        return 6;
                    case "Account":
                        return 6;
                    case "ZipCode":
                        return 3;
                    default:
                        break;
                }
            }

            if (!(field != null && field.alphabetsOnly)) {
                if (field != null && field.numericOnly && field.decimalPlaces > 0) {
                    return 4;
                }
                if (field != null && field.numericOnly) {
                    return 3;
                }
            }
            return 1;
        }

        /**
         * Saves the edited text into the field it was built for and reports each change to the
         * listener.
         */
        public static final class InputTextWatcher implements TextWatcher {

            public ResponseChangeListener changeListener;
            public final FormField2 field;

            public InputTextWatcher(
                FormField2 field,
                ValidatedTextInput fieldController,
                ResponseChangeListener listener
            ) {
                this.field = field;
                this.changeListener = listener;
            }

            @Override
            public void afterTextChanged(Editable Editable) {
                FormField2 field1 = field;
                // The response is saved under the field's tCollectionId as text, and then the
                // listener gets the field and its controlId; the other two callbacks do nothing.
                field1.saveResponse(String.valueOf(field1.tCollectionId), String.valueOf(Editable));
                changeListener.onSelect(field, field.controlId);
            }

            @Override
            public void beforeTextChanged(java.lang.CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(java.lang.CharSequence charSequence, int i, int i2, int i3) {
            }
        }
    }

    /**
     * Pairs the inflated input row with its module; the module is checked for null on
     * construction.
     */
    public static final class InputViewHolder extends BaseViewHolder {

        public final InputModule module;

        public InputViewHolder(View view, InputModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
