/*
 * Renders dynamic-form entries wrapped in InputModuleData as a text field whose end icon hands off
 * to ActionClickListener4 with the given FragmentManager. Each row's ExSCMEditText is wrapped in
 * one ValidatedTextInput, which is cached in the edit text's tag and reused on later binds.
 * Binding resets that wrapper and fills its hint, saved text, enabled state, validation rules and
 * end icon from the FormField2. It also adds an InputTextWatcher that writes each edit back into
 * the field's saved response.
 */
package dynamicform2;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.common.ViewUtilsKt;
import app.form.FormField;
import app.form.FormField2;
import app.inputs.ValidatedTextInput;
import app.password.ValidationBuilder;
import app.ui.ActionClickListener4;
import modules.BaseAdapterModule;
import app.ui2.ColorRes;
import strings.StringResolver;
import checks.Preconditions;
import common.value.Lazy;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;

public final class InputDelegate extends AdapterDelegate {
    /**
     * Passed to each row's ActionClickListener4; onBindViewHolder requires it to be non-null.
     */
    public FragmentManager fragmentManager;

    public final Lazy moduleHolder;

    public InputDelegate(FragmentManager fragmentManager) {

        this.fragmentManager =fragmentManager;
        moduleHolder = StringResolver.lazy(InputModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Claims a position only when its entry is an InputModuleData; position must lie inside
        // the list.
        Preconditions.checkNotNullParameter((List<? extends DelegateModule>) items, "items");
        return ((List)items).get(position) instanceof InputDelegate.InputModule.InputModuleData;
    }
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        AppUtils.validateNonNull(itemList, "items", holder, "holder", payloads, "payloads");
        InputViewHolder viewHolder = (InputViewHolder) holder;
        InputModule.InputModuleData data = (InputModule.InputModuleData) itemList.get(position);
        FragmentManager manager = this.fragmentManager;
        Preconditions.checkNotNullParameter(data, "data");
        Preconditions.checkNotNullParameter(manager, "fragmentManager");
        InputModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        module.itemView = itemView;
        ExSCMEditText editText = (ExSCMEditText) itemView.findViewById(R.id.eltTextField);
        module.editText = editText;

        // Reuse the input wrapper cached on the view, if any
        Object tag = editText != null ? editText.getTag(R.id.tag_item_content_view) : null;
        module.contentView = tag instanceof ValidatedTextInput ? (ValidatedTextInput) tag : null;
        // Only the first bind of a row builds the wrapper, which needs the row's Context and a
        // found edit text. The wrapper is then tagged back onto the edit text so later binds of
        // the recycled row find it.
        if (module.contentView == null) {
            View moduleView = module.itemView;
            Context context = moduleView != null ? moduleView.getContext() : null;
            Preconditions.checkNotNull(context);
            ExSCMEditText editText1 = module.editText;
            Preconditions.checkNotNull(editText1);
            ValidatedTextInput input = new ValidatedTextInput(context, editText1);
            module.contentView = input;
            ExSCMEditText editText2 = module.editText;
            if (editText2 != null) {
                editText2.setTag(R.id.tag_item_content_view, input);
            }

        }

        ValidatedTextInput contentView = module.contentView;
        if (contentView != null) {
            contentView.refreshInput();
        }

        FormField2 field = data.data;
        contentView = module.contentView;
        if (contentView != null) {
            contentView.reset();
            contentView.setInputType(1, 1);
            contentView.setItemHint(field.getDisplayLabel(field.mandatory));
            // The watcher is tied to this bind's field, so edits are saved into the field the row
            // currently shows.
            contentView.addTextWatcher(new InputModule.InputTextWatcher(field, contentView));
            contentView.setText(field.getSavedResponse().value);
            FormField formField = field.field;
            boolean enabled = false;
            if (!field.hidden) {
                formField = field.field;
                // && binds tighter than ||, so the test reads (definition enabled) or (saved value
                // blank). With hidden false and visible true, a field whose definition is disabled
                // stays editable while its saved value is blank. A hidden or invisible field is
                // never editable.
                if (formField != null && formField.enabled || ViewUtilsKt.isBlankString(field.getSavedResponse().value)) {
                    if (field.visible) {
                        enabled = true;
                    }
                }
            }
            contentView.inputLayout.setEnabled(enabled);
            if (field.field != null) {
                // Only the first entry of getRules() supplies rules. Whenever a definition exists,
                // getRules must return an ArrayList whose first element is a ValidationBuilder.
                contentView.addValidationList(((ValidationBuilder) ((ArrayList) field.getRules()).get(0)).baseRules);
            }

            formField = field.field;
            // When the definition has isHidden set, a dialog helper built from the row's context
            // validates through this input's validationHelper.
            if (formField != null && formField.isHidden) {
                Context itemContext = itemView.getContext();
                AppUtils.createDialogHelper(itemContext, "itemView.context", itemContext, null).validateWith(contentView.validationHelper);
            }

            String calendarText = AppUtils.getStringResource(R.string.scm_calendar, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            Context context = contentView.context;
            TypedValue typedValue = AutoPayUtils.resolveAttribute(context, "context");
            context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            // Types 28 to 31 are TypedValue.TYPE_FIRST_COLOR_INT through TYPE_LAST_COLOR_INT; a
            // reference or an unresolved attribute falls back to white.
            int type = typedValue.type;
            // Use the theme colour only when it resolved to a colour value
            int attributionColor = type >= 28 && type <= 31 ? typedValue.data : Color.WHITE;
            ColorRes colorRes = ColorRes.INSTANCE;
            // The end icon shows the calendar string in that colour. Clicks on the input go to
            // ActionClickListener4 together with the module, field, input and FragmentManager.
            ValidatedTextInput.setEndIconText$default(contentView, calendarText, (Typeface) null, attributionColor, ColorRes.iconColor, 2);
            contentView.setOnClickListener(new ActionClickListener4(module, field, contentView, manager, 3));
        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        InputModule module = (InputModule) this.moduleHolder.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        View view = inflater.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
        return new InputViewHolder(view, module);
    }
    /**
     * Keeps the module given at creation so each bind can store this row's views and wrapper in
     * it.
     */
    public final static class InputViewHolder extends BaseViewHolder {
        public final InputModule module;

        public InputViewHolder(View itemView, InputModule module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * contentView holds the wrapper that is cached on editText's tag; itemView and editText are
     * replaced on each bind.
     */
    public static final class InputModule extends BaseAdapterModule {

        public View itemView;
        public ExSCMEditText editText;

        public ValidatedTextInput contentView;
        public InputModule() {
        }

        /**
         * Wraps one FormField2 as an adapter entry; equals and hashCode follow the wrapped field,
         * and hashCode requires it to be non-null.
         */
        public final static class InputModuleData implements DelegateModule {
            public FormField2 data;

            public InputModuleData(FormField2 data) {
                this.data = data;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof InputModuleData)) {
                    return false;
                } else {
                    InputDelegate.InputModule.InputModuleData that = (InputDelegate.InputModule.InputModuleData) other;
                    return Preconditions.areEqual(this.data, that.data);
                }
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public String toString() {
                return AutoPayUtils.stringBuilder("ModuleData(data=").append(this.data).append(')').toString();
            }


        }

        /**
         * Saves the full text after each change under the field's tCollectionId, converted to a
         * String; the two earlier callbacks do nothing.
         */
        public final static class InputTextWatcher implements TextWatcher{
            public final FormField2 data;

            public InputTextWatcher(FormField2 data, ValidatedTextInput contentView) {
                this.data = data;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                FormField2 field = this.data;
                // String.valueOf turns a null Editable into the text "null" instead of throwing.
                field.saveResponse(String.valueOf(field.tCollectionId), String.valueOf(s));
            }
        }
    }
}
