/*
 * A RecyclerView delegate shows a FormField2 as a chooser cell and stores the options picked for
 * it. bindViewHolder reuses or creates the ValidatedTextInput cached on the cell's text view, and
 * fills in the label, enablement, arrow icon and the names of the saved options. It then installs
 * an ActionClickListener in mode 0, which opens the selection dialog. applySelection takes a list
 * of picked items, maps them back to the field's options, rewrites savedResponses and notifies the
 * ResponseChangeListener; when the field has options with a child form, it also notifies the
 * OnSelectionChangedListener. Checked exceptions such as JSONException from parsing saved
 * responses leave bindViewHolder unchanged through sneakyThrow.
 */
package dynamicform2;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import checks.Preconditions;
import app.chooser.OptionItem;
import bh.ChoiceItem;
import app.ui2.ColorRes;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;
import app.form.FieldOption;
import app.form.FormField;
import app.form.FormField2;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.inputs.ValidatedTextInput;
import common.value.Lazy;
import modules.BaseAdapterModule;
import strings.StringResolver;
import app.common.ViewUtilsKt;
import app.password.ValidationBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class OptionChooserAdapter extends AdapterDelegate<List> {

    public final static class OptionChooserViewHolder extends BaseViewHolder {

        public final OptionChooserModule module;

        public OptionChooserViewHolder(View view, OptionChooserModule module) {
            super(view);
            Preconditions.checkParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the views of the row it was last bound to; bindViewHolder overwrites these fields
     * every time.
     */
    public final static class OptionChooserModule extends BaseAdapterModule {
        public View itemView;
        public ExSCMTextView textField;
        public ValidatedTextInput itemContent;

        /**
         * Equality and hash follow the wrapped field.
         */
        public static final class ModuleData implements DelegateModule {

            public FormField2 data;

            public ModuleData(FormField2 data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object non_strict) {

                if (this == non_strict) {
                    return true;
                }

                if (!(non_strict instanceof ModuleData)) {
                    return false;
                }

                ModuleData converted = (ModuleData) non_strict;

                if (!Preconditions.areEqual(data, converted.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return data == null ? 0 : data.hashCode();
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
         * Picked items are matched to field options by comparing getOptionId with the option's
         * text and are kept in the field's own order; picks with no matching option are dropped.
         * For example, options A, B, C and picks C, A give [A, C].
         */
        public static final void applySelection(
                OptionChooserModule module,
                ArrayList selectedItems,
                FormField2 registrationData,
                ValidatedTextInput itemContentView,
                OnSelectionChangedListener onRadioGroupSelectionChanged,
                ResponseChangeListener responseChangeListener
        ) {
            Objects.requireNonNull(module);

            FormField field = registrationData.field;
            ArrayList filteredOptions;

            // Keeps the field options whose text matches one of the selected items
            if (field != null) {
                Iterable fieldItems = field.items;

                if (fieldItems != null) {
                    filteredOptions = new ArrayList();

                    for (Object fieldItem : fieldItems) {
                        FieldOption option = (FieldOption) fieldItem;
                        Iterator iterator = selectedItems.iterator();

                        Object match = null;
                        while (iterator.hasNext()) {
                            Object candidate = iterator.next();
                            if (Preconditions.areEqual(((OptionItem) candidate).getOptionId(), option.text)) {
                                match = candidate;
                                break;
                            }
                        }

                        boolean isChecked = match != null;
                        if (isChecked) {
                            filteredOptions.add(fieldItem);
                        }
                    }
                } else {
                    // With no items, or with no field as below, the list is empty, so the text
                    // shows joinDisplayNames of an empty list, savedResponses is emptied and
                    // onSelect still fires.
                    filteredOptions = new ArrayList();
                }

            } else {
                filteredOptions = new ArrayList();
            }

            itemContentView.setText(FormField.joinDisplayNames(filteredOptions));

            List<ChoiceItem> responses = new ArrayList();
            for (FieldOption option : (ArrayList<FieldOption>) filteredOptions) {
                // Each kept option becomes a ChoiceItem of its text and its jsonSource as a
                // string, or "" when it has none; bindViewHolder later parses that string back
                // into a FieldOption, reading "" as "{}".
                JSONObject extraData = option.jsonSource;
                String valueJson = ViewUtilsKt.nullToEmpty(extraData != null ? extraData.toString() : null);
                ChoiceItem value = new ChoiceItem(option.text, valueJson);
                responses.add(value);
            }

            FormField field2 = registrationData.field;
            // This flag is set when any option of the field, picked or not, has childFormId above
            // zero, and once true it stays true; options with childFormId 0 and 3 give true even
            // if only the first is picked.
            boolean hasChildForm = false;

            // Any option that opens a child form triggers the radio group listener
            if (field2 != null) {
                Iterable list = field2.items;
                if (list != null) {
                    Iterator iterator = list.iterator();

                    while (true) {
                        if (iterator.hasNext()) {
                            FieldOption fieldOption = (FieldOption) iterator.next();
                            if (!(hasChildForm || fieldOption.childFormId > 0)) {
                                continue;
                            }

                            hasChildForm = true;
                            continue;
                        }
                        break;
                    }
                }
            }

            // The responses are replaced before onSelect so the listener reads the new selection,
            // and clearing first means earlier picks, including a blank seed from binding, do not
            // remain.
            registrationData.savedResponses.clear();
            registrationData.savedResponses.addAll(responses);
            responseChangeListener.onSelect(registrationData, registrationData.controlId);

            // The child-form notification comes only after the response notification.
            if (hasChildForm) {
                onRadioGroupSelectionChanged.onSelectionChanged(registrationData);
            }
        }
    }

    /**
     * Receives the field whose options can open a child form after its selection changes.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(FormField2 formData2);
    }

    public FragmentManager fragmentManager;
    public OnSelectionChangedListener selectionListener;
    public ResponseChangeListener changeListener;

    /**
     * Supplies the module for new view holders, built by OptionChooserModuleFactory.
     */
    public final Lazy moduleLazy = StringResolver.lazyOf(OptionChooserModuleFactory.INSTANCE);

    /**
     * Only the selection listener is checked here; fragmentManager and responseChangeListener are
     * checked on each bind, so a null in either fails at bind time.
     */
    public OptionChooserAdapter(FragmentManager fragmentManager,
                                OnSelectionChangedListener onRadioGroupSelectionChanged,
                                ResponseChangeListener responseChangeListener) {
        Preconditions.checkParameter(onRadioGroupSelectionChanged, "onRadioGroupSelectionChanged");
        this.fragmentManager = fragmentManager;
        this.selectionListener = onRadioGroupSelectionChanged;
        this.changeListener = responseChangeListener;
    }

    @Override
    public boolean isForViewType(List items, int i) {
        Preconditions.checkParameter(items, "items");
        return items.get(i) instanceof OptionChooserModule.ModuleData;
    }

    @Override
    public void bindViewHolder(List items, int i, RecyclerView.ViewHolder holder, List payloads) {
        try {
            AppUtils.checkBindArguments(items, "items", holder, "holder", payloads, "payloads");
            OptionChooserViewHolder optionChooserViewHolder = (OptionChooserViewHolder) holder;
            OptionChooserModule.ModuleData moduleData = (OptionChooserModule.ModuleData) items.get(i);
            FragmentManager fragmentManager = this.fragmentManager;
            OnSelectionChangedListener selectionListener = this.selectionListener;
            ResponseChangeListener responseChangeListener = this.changeListener;
            Preconditions.checkParameter(moduleData, "data");
            Preconditions.checkParameter(fragmentManager, "fragmentManager");
            Preconditions.checkParameter(selectionListener, "onRadioGroupSelectionChanged");
            Preconditions.checkParameter(responseChangeListener, "responseChangeListener");
            OptionChooserModule module = optionChooserViewHolder.module;

            View view = optionChooserViewHolder.itemView;
            Preconditions.checkValue(view, "itemView");
            Objects.requireNonNull(module);
            module.itemView = view;
            module.textField = (ExSCMTextView) view.findViewById(R.id.eltTextField);
            ExSCMTextView textField = module.textField;
            // The cell's ValidatedTextInput lives in the text view's tag, so binding a recycled
            // cell reuses it and only an untagged cell gets a new one.
            Object tagItemContentView = textField != null ? textField.getTag(R.id.tag_item_content_view)
                    : null;
            module.itemContent = tagItemContentView instanceof ValidatedTextInput ? (ValidatedTextInput) tagItemContentView : null;
            if (module.itemContent == null) {
                View view2 = module.itemView;
                Context context = view2 != null ? view2.getContext() : null;
                Preconditions.checkNotNull((context));
                ExSCMTextView textField2 = module.textField;
                Preconditions.checkNotNull((textField2));
                ValidatedTextInput validatedTextInput = module.itemContent = new ValidatedTextInput(context, textField2);
                ExSCMTextView textField3 = module.textField;
                if (textField3 != null) {
                    textField3.setTag(R.id.tag_item_content_view, validatedTextInput);
                }
            }
            FormField2 registrationData = moduleData.data;
            ValidatedTextInput itemContentView = module.itemContent;
            if (itemContentView != null) {
                itemContentView.reset();
                itemContentView.setItemHint(registrationData.getDisplayLabel(registrationData.mandatory));
                itemContentView.setText(registrationData.getSavedResponse().value);
                boolean bool = false;

                // The input is enabled only when the field is not hidden, its FormField exists and
                // is enabled, and its visible flag is set.
                if (!(registrationData.hidden)) {
                    FormField2 regData = registrationData;
                    FormField localField = regData.field;
                    boolean enab = localField != null && localField.enabled;
                    if (enab) {
                        enab = regData.visible;
                    } else {
                        enab = false;
                    }
                    bool = enab;
                }
                itemContentView.inputLayout.setEnabled(bool);
                // The arrow glyph is shown as end icon text, colored with scmTextColorPrimary when
                // that attribute resolves to a color and -1 otherwise.
                String initializedTitle = GlobalAccess.getGlobalApp().getResources().getString(R.string.scm_arrow_right);
                Preconditions.checkValue(initializedTitle, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");

                int type;

                Context ctext = itemContentView.context;
                TypedValue typedValue = AutoPayUtils.newTypedValue(ctext, "context");
                ctext.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
                type = typedValue.type;

                /**
                 * 0x1C-0x1F are integer colors
                 * 0x1C	TYPE_INT_COLOR_ARGB8
                 * 0x1D	TYPE_INT_COLOR_RGB8
                 * 0x1E	TYPE_INT_COLOR_ARGB4
                 * 0x1F	TYPE_INT_COLOR_RGB4
                 */
                int FIRST_COLOR_INT = 0x1C; // 28
                int LAST_COLOR_INT = 0x1f; // 31
                int NO_COLOR = -1;
                int textColor = type >= FIRST_COLOR_INT && type <= LAST_COLOR_INT ? typedValue.data : NO_COLOR;
                int iconStyle = ColorRes.arrowIconStyle;
                ValidatedTextInput.setEndIconText$default(itemContentView, initializedTitle, null, textColor, iconStyle, 2);
                // A click opens the selection dialog through ActionClickListener in mode 0,
                // carrying this row's module, field, input and listeners.
                itemContentView.setOnClickListener(new ActionClickListener(module, registrationData, itemContentView, fragmentManager, selectionListener, responseChangeListener, 0));

                // Labels longer than 51 characters are repeated as helper text; for example, a
                // 60-character label shows both as hint and below the input.
                if (registrationData.getDisplayLabel(registrationData.mandatory).length() > 51) {
                    itemContentView.inputLayout.setHelperText(registrationData.getDisplayLabel(registrationData.mandatory));
                }
                String collectionId = String.valueOf(registrationData.tCollectionId);
                Preconditions.checkParameter(collectionId, "msg");
                Preconditions.checkNotNull(GlobalAccess.globalApp);
                // This seeds responses as the click path does: an empty response list gets one
                // blank ChoiceItem, written into the field itself.
                if (((registrationData.savedResponses.isEmpty()))) {
                    ChoiceItem emptyResponse = new ChoiceItem("", "");
                    registrationData.savedResponses.clear();
                    registrationData.savedResponses.add(emptyResponse);
                }

                ArrayList savedOptions = new ArrayList<>();
                // Blank values are read as "{}", and any non-blank value must be valid JSON or
                // JSONException aborts the bind through the catch below.
                for (ChoiceItem choiceItem : (Iterable<ChoiceItem>) registrationData.savedResponses) {
                    String selectedOptionJSON = choiceItem.value;
                    if (ViewUtilsKt.isBlank(selectedOptionJSON)) {
                        selectedOptionJSON = "{}";
                    }
                    savedOptions.add(FieldOption.CREATOR.parseOption(new JSONObject(selectedOptionJSON)));
                }
                // This replaces the text set from getSavedResponse() above, so the cell ends up
                // showing the display names of all saved options.
                itemContentView.setText(FormField.joinDisplayNames(savedOptions));

                if (registrationData.field != null) {
                    // The first rule's baseRules become this input's validations, so at least one
                    // rule is expected whenever the field exists.
                    itemContentView.addValidationList(registrationData.getRules().get(0).baseRules);
                }
                FormField localField = registrationData.field;
                // Fields with isHidden set get a dialog helper that validates with the input's
                // validationHelper.
                if (localField != null && localField.isHidden) {
                    Context context2 = view.getContext();
                    AppUtils.createDialogHelper(context2, "itemView.context", context2, null).validateWith(itemContentView.validationHelper);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkParameter(parent, "parent");
        // The value read here is used only for the null check; the holder receives the value read
        // again after inflation.
        OptionChooserModule module = (OptionChooserModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = from.inflate(R.layout.cell_dynamic_form_option_chooser, parent, false);
        Preconditions.checkValue(inflate, "layoutInflater.inflate(R\u2026n_chooser, parent, false)");
        OptionChooserModule viewModule = (OptionChooserModule) moduleLazy.getValue();
        return new OptionChooserViewHolder(inflate, viewModule);
    }

    // Rethrows checked exceptions (such as JSONException) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
