/*
 * A RecyclerView delegate shows a FormField2 as a validated multi-line text input and writes every
 * edit back into the field. isForViewType claims items wrapped in InputModule.ModuleData.
 * createViewHolder inflates the cell and pairs it with the module from moduleLazy. bindViewHolder
 * points that module at the bound view, reuses or creates the ValidatedTextInput cached in the
 * view's tag, and sets enablement, length limits, filters, the validation message, the info icon
 * and the text. After binding, each text change goes through InputTextWatcher, which saves the
 * text as the field's response and notifies the ResponseChangeListener given to the constructor.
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

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import checks.Preconditions;
import app.ui2.ColorRes;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;
import app.form.FormField;
import app.form.FormField2;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import helpers.InputUtils;
import app.inputs.ValidatedTextInput;
import common.value.Lazy;
import listeners.SharedClickListener;
import app.log.ErrorLogger;
import modules.BaseAdapterModule;
import strings.StringResolver;
import tasks.AccountLoadTask;
import app.common.ViewUtilsKt;
import app.password.ValidationBuilder;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DynamicFormInputAdapter extends AdapterDelegate {

    public static final class InputModule extends BaseAdapterModule {

        /**
         * Wraps one field as a list item; equality and hash follow the wrapped field, so two
         * wrappers of equal fields compare equal.
         */
        public static final class ModuleData implements DelegateModule {

            public FormField2 data;

            public ModuleData(FormField2 data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof ModuleData)) {
                    return false;
                }

                ModuleData otherObj = (ModuleData) other;

                if (!Preconditions.areEqual(data, otherObj.data)) {
                    return false;
                }

                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder("ModuleData(data=");
                sb.append(data);
                sb.append(')');
                return sb.toString();
            }
        }

        /**
         * These are reassigned on every bind, so they hold the views of the row bound last with
         * this module.
         */
        public View itemView;
        public ExSCMEditText textField;
        public ValidatedTextInput itemContent;

        /**
         * Copies the edited text into the field after each change and then reports the change.
         */
        public static final class InputTextWatcher implements TextWatcher {

            public final FormField2 registrationData;
            public ResponseChangeListener changeListener;

            public InputTextWatcher(FormField2 registrationData, ValidatedTextInput itemContentView,
                                    ResponseChangeListener responseChangeListener) {
                this.registrationData = registrationData;
                this.changeListener = responseChangeListener;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The response is stored under tCollectionId as a string before onSelect is called
                // with controlId, so the listener already sees the saved value.
                registrationData.saveResponse(String.valueOf(registrationData.tCollectionId), String.valueOf(editable));
                changeListener.onSelect(registrationData, registrationData.controlId);
            }
        }
    }

    public static final class InputViewHolder extends BaseViewHolder {

        public final InputModule module;

        public InputViewHolder(View view, InputModule module) {
            super(view);
            Preconditions.checkParameter(module, "module");
            this.module = module;
        }
    }

    public final Lazy moduleLazy;
    public ResponseChangeListener changeListener;

    /**
     * The module is created lazily by DynamicFormInputModuleFactory through moduleLazy.
     */
    public DynamicFormInputAdapter(ResponseChangeListener changeListener) {
        this.changeListener = changeListener;
        Lazy lazyModule = StringResolver.lazyOf(DynamicFormInputModuleFactory.INSTANCE);
        this.moduleLazy = lazyModule;
    }

    @Override
    public boolean isForViewType(List items, int i) {
        Preconditions.checkParameter(items, "items");
        // Claims only positions whose item is an InputModule.ModuleData; index i must exist in
        // items.
        return items.get(i) instanceof InputModule.ModuleData;
    }

    @Override
    public void bindViewHolder(List items, int position, RecyclerView.ViewHolder holder, List payloads) {
        String str = "";
        AppUtils.checkBindArguments(items, "items", holder, "holder", payloads, "payloads");
        InputViewHolder inputViewHolder = (InputViewHolder) holder;
        InputModule.ModuleData moduleData = (InputModule.ModuleData) items.get(position);
        ResponseChangeListener responseChangeListener = changeListener;
        Preconditions.checkParameter(moduleData, "data");
        Preconditions.checkParameter(responseChangeListener, "responseChangeListener");
        InputModule module = inputViewHolder.module;

        View view = inputViewHolder.itemView;
        Preconditions.checkValue(view, "itemView");
        Objects.requireNonNull(module);
        module.itemView = view;
        module.textField = (ExSCMEditText) view.findViewById(R.id.eltTextField);
        ExSCMEditText exSCMEditText = module.textField;
        // The ValidatedTextInput is cached as a tag on the text field, so a recycled cell reuses
        // its wrapper and only a fresh cell creates one; without the tag each bind would wrap the
        // same field again.
        Object tagItemContentView = exSCMEditText != null ? exSCMEditText.getTag(R.id.tag_item_content_view) : null;
        module.itemContent = tagItemContentView instanceof ValidatedTextInput ? (ValidatedTextInput) tagItemContentView : null;
        if (module.itemContent == null) {
            View view2 = module.itemView;
            Context context = view2 != null ? view2.getContext() : null;
            Preconditions.checkNotNull(context);
            ExSCMEditText exSCMEditText2 = module.textField;
            Preconditions.checkNotNull(exSCMEditText2);
            ValidatedTextInput validatedTextInput = module.itemContent = new ValidatedTextInput(context, exSCMEditText2);
            ExSCMEditText exSCMEditText3 = module.textField;
            if (exSCMEditText3 != null) {
                exSCMEditText3.setTag(R.id.tag_item_content_view, validatedTextInput);
            }
        }
        FormField2 registrationData = moduleData.data;

        ValidatedTextInput itemContentView = module.itemContent;
        if (itemContentView == null) {
            return;
        }

        // reset runs before any of the settings below because a recycled cell may have shown
        // another field.
        itemContentView.reset();
        itemContentView.setInputType(9, 1);
        itemContentView.setHint(registrationData.getDisplayLabel(registrationData.mandatory));
        // The input is enabled only when the field is not hidden, its FormField exists and is
        // enabled, and its visible flag is set; any one failing leaves it disabled.
        boolean visible = false;
        if (!registrationData.hidden) {
            FormField field = registrationData.field;
            if (field != null && field.enabled) {
                visible = true;
            }
            if (visible) {
                visible = registrationData.visible;
            }
        }
        itemContentView.inputLayout.setEnabled(visible);
        // The input shows between 4 and 6 lines.
        int minLines = 4;
        itemContentView.editText.setMinLines(minLines);

        itemContentView.editText.setMaxLines(6);
        FormField field = registrationData.field;
        String fieldType = field != null ? field.fieldType : null;
        int maxLength = 0;

        // "Account" fields and every type other than "UserName" apply the field's own maxLength,
        // and only when it is above zero; zero or a missing FormField adds no limit here.
        if (Preconditions.areEqual(fieldType, "Account")) {
            FormField field2 = registrationData.field;

            if ((field2 != null ? field2.maxLength : maxLength) > 0) {
                InputUtils.applyMaxLength(field2 != null ? Integer.valueOf(field2.maxLength) : null, itemContentView);
            }
        } else if (Preconditions.areEqual(fieldType, "UserName")) {
            // User names accept the characters "_-&+" with the flag set to true, and their length
            // comes from the "UserID" / "Max_Length" setting loaded by AccountLoadTask rather than
            // from the field.
            boolean allowPattern = true;
            itemContentView.setAllowedCharacters("_-&+", allowPattern);

            AccountLoadTask task = new AccountLoadTask(

                    "UserID", "Max_Length", 1
            );
            // The task runs on a single-use executor and get() waits for it during this bind; an
            // interrupt or a failure inside the task is logged and the result falls back to "".
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(task);
            executorService.shutdown();
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e2) {
                ErrorLogger.log(e2);
                result = "";
            } catch (ExecutionException e22) {
                ErrorLogger.log(e22);
                result = "";
            }
            Preconditions.checkValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
            str = (String) result;

            //setting value retrieved from UserID config
            int length = ViewUtilsKt.toIntOrDefault(str, 50);
            // The setting is parsed with 50 as the default and 0 is also replaced by 50: "" gives
            // 50, "30" gives 30, "0" gives 50.
            itemContentView.setMaxLength(length != 0 ? length : 50);
        } else {
            FormField field2 = registrationData.field;

            if ((field2 != null ? field2.maxLength : maxLength) > 0) {
                InputUtils.applyMaxLength(field2 != null ? Integer.valueOf(field2.maxLength) : null, itemContentView);
            }

        }

        FormField field3 = registrationData.field;

        // The decimal filter applies only to alphabetsOnly fields with decimalPlaces above zero;
        // for example, decimalPlaces 2 and maxLength 10 give applyDecimalFilter(view, 2, 10, 0.0,
        // 4).
        if (field3 != null && field3.alphabetsOnly) {
            if ((field3 != null ? field3.decimalPlaces : maxLength) > 0) {
                int place = field3 != null ? field3.decimalPlaces : 0;
                int maxLen = field3 != null ? field3.maxLength : 100;
                ValidatedTextInput.applyDecimalFilter(itemContentView, place, maxLen, 0.0, 4);
            }
        }

        if (registrationData.field != null) {
            // The first validation's message becomes the error text, so at least one validation is
            // expected whenever the field exists.
            itemContentView.setErrorMessage(((ValidationBuilder) registrationData.getValidations().get(0)).message
            );
        }
        FormField field4 = registrationData.field;

        // Fields with infoCheckBox get an information glyph as end icon, tinted with the theme's
        // scmTextColorPrimary, and its clicks are handled by SharedClickListener for this input
        // and field.
        if (field4 != null && field4.infoCheckBox) {
            String infoIcon = AppUtils.getStringResource(R.string.scm_icon_information, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            Context context = itemContentView.context;
            TypedValue typedValue = AutoPayUtils.newTypedValue(context, "context");
            context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            int type = typedValue.type;
            // Only color values (TypedValue types 28..31) are used, otherwise -1
            final int captionColor = type >= 28 && type <= 31 ? typedValue.data : -1;
            int iconStyle = ColorRes.infoIconStyle;
            itemContentView.setEndIcon(
                    infoIcon,
                    new SharedClickListener(itemContentView, registrationData, 8), captionColor, iconStyle);
        }
        // The saved response is shown before this watcher is attached, so restoring it does not
        // trigger this watcher's save or onSelect.
        itemContentView.setText(registrationData.getResponse().value);
        itemContentView.addTextChangedListener(new InputModule.InputTextWatcher(registrationData, itemContentView, responseChangeListener));
        FormField field5 = registrationData.field;

        // When attachHelper is set, a dialog helper for the cell's context is attached to the
        // input's validationHelper.
        if (field5 != null && field5.attachHelper) {
            Context context = view.getContext();
            AppUtils.createDialogHelper(context, "itemView.context", context, null).attach(itemContentView.validationHelper);
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkParameter(parent, "parent");
        // The value read here is used only for the null check; the holder receives the value read
        // again after inflation.
        InputModule module = (InputModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // The view is inflated with attachToRoot false so that RecyclerView adds it itself, while
        // parent still supplies the layout params.
        View inflate = from.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Preconditions.checkValue(inflate, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
        InputModule viewModule = (InputModule) this.moduleLazy.getValue();
        return new InputViewHolder(inflate, viewModule);
    }
}
