/*
 * Renders a FormField2 as a single validated text input inside a RecyclerView list and attaches a
 * location autocomplete to it. isForViewType claims ModuleData rows, and onCreateViewHolder
 * inflates the cell and pairs it with a DynamicFormModule from the lazy holder. onBindViewHolder
 * then configures that module's ValidatedTextInput from the field definition: input type, hint,
 * enabled state, mask, length limits, end icon and saved value. Each bind also builds an
 * AddressSearchView, in a search mode chosen from the field, and an AutoCompleteSelectionListener.
 * A pick stores the location JSON and reports it to the ResponseChangeListener, while typing
 * clears the stored response through DataTextWatcher.
 */
package dynamicform2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.AdapterDelegate;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.common.ViewUtilsKt;
import app.form.FormField;
import app.form.FormField2;
import app.form.LocationInfo;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import bh.ChoiceItem;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import app.log.ErrorLogger;
import com.otaliastudios.autocomplete.Autocomplete;
import modules.BaseAdapterModule;
import app.form.FieldOption;
import outage.list.ClickHandler;
import tasks.AccountLoadTask;
import app.ui2.ColorRes;
import strings.StringResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class DynamicFormDelegate extends AdapterDelegate {
    /**
     * Lazy holder built from ModuleFactory; onCreateViewHolder hands its value to each new view
     * holder.
     */
    public final Lazy module;
    /**
     * Passed to each bind's AutoCompleteSelectionListener so that selections are reported.
     */
    public ResponseChangeListener responseChangeListener;

    /**
     * Per-holder view state that is reassigned on every bind: the row view, its edit text, and the
     * ValidatedTextInput cached on that edit text.
     */
    public static final class DynamicFormModule extends BaseAdapterModule {
        public View itemView;
        public ExSCMEditText editText;
        public ValidatedTextInput textInput;

        public DynamicFormModule() {
        }

        /**
         * Maps the field type of [formField] to the input type code used by [ValidatedTextInput].
         *
         * @return the input type for the provided [formField]
         */
        public final int getInputType(FormField2 formField) {
            // The field type is checked first and numeric flags second; an unknown or missing type
            // falls through to the flag checks. For example, fieldType "Phone" gives 6 whatever
            // the flags are, and no type with numericOnly and 2 decimal places gives 4.
            FormField formFieldField3 = formField.field;
            String fieldType = formFieldField3 != null ? formFieldField3.fieldType : null;
            if (fieldType != null) {
                switch (fieldType) {
                    case "Email":
                        return 2;
                    case "ZipCode":
                    case "SSN":
                        return 3;
                    case "Phone":
                    case "Account":
                        return 6;
                }
            }
            FormField formFieldField4 = formField.field;
            // Setting alphabetsOnly skips both numeric checks, so a field marked both alphabetic
            // and numeric gets 1; numericOnly without decimal places gives 3.
            if (formFieldField4 == null || !formFieldField4.alphabetsOnly) {
                if (formFieldField4 != null && formFieldField4.numericOnly && formFieldField4.decimalPlaces > 0) {
                    return 4;
                }
                if (formFieldField4 != null && formFieldField4.numericOnly) {
                    return 3;
                }
            }
            return 1;
        }

        /**
         * List item wrapping one FormField2; equality and hash follow the wrapped field, so two
         * wrappers of equal fields count as the same item.
         */
        public static final class ModuleData implements DelegateModule {
            public FormField2 data;

            public ModuleData(FormField2 formField) {
                this.data = formField;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                return (other instanceof ModuleData) && Preconditions.areEqual(this.data, ((ModuleData) other).data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(data=").append(this.data).append(')').toString();
            }
        }

        /**
         * Clears the field's stored response after every text change, so typed text never stays
         * paired with an earlier autocomplete selection. The ValidatedTextInput argument is not
         * kept.
         */
        public static final class DataTextWatcher implements TextWatcher {
            public final FormField2 data;

            public DataTextWatcher(FormField2 formField, ValidatedTextInput validatedTextInput) {
                this.data = formField;
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                FormField2 formField = this.data;
                formField.saveResponse(String.valueOf(formField.tCollectionId), "");
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }
    }

    public DynamicFormDelegate(ResponseChangeListener responseChangeListener) {
        this.responseChangeListener = responseChangeListener;
        this.module = StringResolver.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkParameter(list, "items");
        // Claims only positions holding ModuleData; other item types are left to other delegates.
        return list.get(position) instanceof DynamicFormModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // Any Throwable is rethrown unchanged, including the JSONException raised when parsing a
        // malformed saved response.
        try {
            List itemList = (List) items;
            AppUtils.checkParameters(itemList, "items", holder, "holder", payloads, "payloads");
            DynamicFormViewHolder viewHolder = (DynamicFormViewHolder) holder;
            DynamicFormModule.ModuleData moduleData = (DynamicFormModule.ModuleData) itemList.get(position);
            ResponseChangeListener listener = this.responseChangeListener;
            Preconditions.checkParameter(moduleData, "data");
            Preconditions.checkParameter(listener, "responseChangeListener");
            DynamicFormModule formModule = viewHolder.module;
            View itemView = viewHolder.itemView;
            Preconditions.checkExpression(itemView, "itemView");
            Objects.requireNonNull(formModule);
            formModule.itemView = itemView;
            ExSCMEditText editText = (ExSCMEditText) itemView.findViewById(R.id.eltTextField);
            formModule.editText = editText;
            Object tag;
            if (editText != null) {
                // The ValidatedTextInput is cached as a view tag on the edit text, so a recycled
                // row reuses its wrapper instead of creating a second one around the same view.
                tag = editText.getTag(R.id.tag_item_content_view);
            } else {
                tag = null;
            }
            ValidatedTextInput cachedInput;
            if (tag instanceof ValidatedTextInput) {
                cachedInput = (ValidatedTextInput) tag;
            } else {
                cachedInput = null;
            }
            formModule.textInput = cachedInput;
            // On the first bind of this row view, the wrapper is created and stored under the tag
            // so that later binds find it.
            if (cachedInput == null) {
                View moduleView = formModule.itemView;
                Context moduleContext;
                if (moduleView != null) {
                    moduleContext = moduleView.getContext();
                } else {
                    moduleContext = null;
                }
                Preconditions.checkNotNull(moduleContext);
                ExSCMEditText moduleEditText = formModule.editText;
                Preconditions.checkNotNull(moduleEditText);
                ValidatedTextInput newInput = formModule.textInput = new ValidatedTextInput(moduleContext, moduleEditText);
                FrameLayout tagHolder = formModule.editText;
                if (tagHolder != null) {
                    tagHolder.setTag(R.id.tag_item_content_view, newInput);
                }
            }
            FormField2 data = moduleData.data;
            ValidatedTextInput textInput = formModule.textInput;
            if (textInput != null) {
                // Reset comes first because a recycled row still carries settings from the field
                // it showed before.
                textInput.reset();
                // The input type comes from getInputType, and the hint from the field's display
                // label, which is given the mandatory flag.
                textInput.setInputType(formModule.getInputType(data), 1);
                textInput.setItemHint(data.getDisplayLabel(data.mandatory));
                boolean readOnly = data.readOnly;
                boolean enabled;
                // The input is editable only when the field is not read-only and has a definition
                // whose enabled flag is set; a missing definition disables it.
                if (!readOnly) {
                    FormField enabledField = data.field;
                    if (enabledField != null && enabledField.enabled && !data.readOnly) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
                textInput.inputView.setEnabled(enabled);
                FormField maskField = data.field;
                String maskType;
                if (maskField != null) {
                    maskType = maskField.fieldType;
                } else {
                    maskType = null;
                }
                String mask;
                if (maskType != null) {
                    // Only the ZipCode, Account and Phone types get a pattern; other types and a
                    // missing definition get an empty mask string.
                    switch (maskType) {
                        case "ZipCode":
                            mask = "#####-####";
                            break;
                        case "Account":
                            mask = "############";
                            break;
                        case "Phone":
                            mask = "(###) ###-####";
                            break;
                        default:
                            mask = "";
                            break;
                    }
                } else {
                    mask = "";
                }
                textInput.setMask(mask);
                FormField typeField = data.field;
                String lengthType;
                if (typeField != null) {
                    lengthType = typeField.fieldType;
                } else {
                    lengthType = null;
                }
                // Account and ordinary types apply maxLength only when it is positive; UserName
                // takes its limit from AccountLoadTask instead.
                if (Preconditions.areEqual(lengthType, "Account")) {
                    FormField accountField = data.field;
                    if ((accountField != null ? accountField.maxLength : 0) > 0) {
                        AppUtils2.applyMaxLength(accountField != null ? Integer.valueOf(accountField.maxLength) : null, textInput);
                    }
                } else if (Preconditions.areEqual(lengthType, "UserName")) {
                    textInput.setAllowedCharacters("_-&+", true);
                    // Runs the lookup on a one-off single-thread executor and waits on
                    // future.get(), so the bind blocks until the task ends. shutdown lets the
                    // submitted task finish and then releases the thread.
                    AccountLoadTask task = new AccountLoadTask("UserID", "Max_Length", 1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    Object result;
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        result = "";
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        result = "";
                    }
                    Preconditions.checkExpression(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
                    // An interrupted or failed task gives an empty result, which is passed to
                    // toIntOrDefault with 50 as the fallback, and a parsed 0 is also turned into
                    // 50. For example, a result of "20" sets a limit of 20.
                    int maxLength = ViewUtilsKt.toIntOrDefault((String) result, 50);
                    textInput.setMaxLength(maxLength != 0 ? maxLength : 50);
                } else {
                    FormField lengthField = data.field;
                    if ((lengthField != null ? lengthField.maxLength : 0) > 0) {
                        AppUtils2.applyMaxLength(lengthField != null ? Integer.valueOf(lengthField.maxLength) : null, textInput);
                    }
                }
                FormField decimalField = data.field;
                // Numeric fields with decimal places get a range filter built from the decimal
                // places and maxLength.
                if ((decimalField != null && decimalField.numericOnly) && (decimalField != null ? decimalField.decimalPlaces : 0) > 0) {
                    ValidatedTextInput.setRangeFilter$default(textInput, decimalField != null ? decimalField.decimalPlaces : 0,
                            decimalField != null ? decimalField.maxLength : 100, 0.0, 4);
                }
                if (data.field != null && data.field.items != null && !((ArrayList) data.field.items).isEmpty()) {
                    // Fills the default from the first option when the field has any options.
                    textInput.setText(((FieldOption) ((ArrayList) data.field.items).get(0)).text);
                }
                FormField infoField = data.field;
                if (infoField != null && infoField.infoCheckBox) {
                    String icon = AppUtils.getString(R.string.scm_icon_information,
                            "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                    Context iconContext = textInput.context;
                    TypedValue iconValue = AutoPayUtils.newTypedValue(iconContext, "context");
                    iconContext.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, iconValue, true);
                    int iconValueType = iconValue.type;
                    // Only color values (TypedValue types 28..31) are used, otherwise -1.
                    int iconColor = iconValueType >= 28 && iconValueType <= 31 ? iconValue.data : -1;
                    ColorRes colorRes = ColorRes.INSTANCE;
                    int defaultValue = ColorRes.defaultValue;
                    textInput.setEndIcon(icon, new ClickHandler(textInput, data, 5), iconColor, defaultValue);
                }
                // getInputType returns 2 only for fieldType Email, so only email fields get these
                // extra symbols.
                if (formModule.getInputType(data) == 2) {
                    textInput.setAllowedCharacters("_@.+*", true);
                }
                Context themeContext = textInput.context;
                TypedValue value = AutoPayUtils.newTypedValue(themeContext, "context");
                themeContext.getTheme().resolveAttribute(R.attr.appBarColor, value, true);
                int valueType = value.type;
                // Only color values (TypedValue types 28..31) are used, otherwise -1.
                int backgroundColor = valueType >= 28 && valueType <= 31 ? value.data : -1;
                // The app-bar colour becomes the suggestion popup's background through
                // builder.with(drawable).
                ColorDrawable drawable = new ColorDrawable(backgroundColor);
                FormField sourceField = data.field;
                String searchMode;
                // The StateMaster table is checked before the ZipCode type, so a ZipCode field
                // backed by StateMaster still gets mode "1". The mode decides which request
                // AddressSearchView sends.
                if (Preconditions.areEqual(sourceField != null ? sourceField.tableName : null, "StateMaster")) {
                    searchMode = "1";
                } else {
                    FormField zipField = data.field;
                    if (Preconditions.areEqual(zipField != null ? zipField.fieldType : null, "ZipCode")) {
                        searchMode = "2";
                    } else {
                        searchMode = "0";
                    }
                }
                ChoiceItem response = data.getSavedResponse();
                LocationInfo location;
                // A non-empty saved response is the LocationInfo JSON stored by
                // AutoCompleteSelectionListener; it is rebuilt here to show the earlier pick
                // again.
                if (response.value.length() > 0) {
                    String responseJson = response.value;
                    JSONObject object = new JSONObject(responseJson);
                    location = new LocationInfo();
                    location.setRegionId(object.optInt("ID"));
                    String name = object.optString("Name");
                    Preconditions.checkExpression(name, "jsonObject.optString(\"Name\")");
                    location.setName(name);
                    String zipCode = object.optString("ZipCode");
                    Preconditions.checkExpression(zipCode, "jsonObject.optString(\"ZipCode\")");
                    location.setZipCode(zipCode);
                    String stateCode = object.optString("StateCode");
                    Preconditions.checkExpression(stateCode, "jsonObject.optString(\"StateCode\")");
                    location.setStateCode(stateCode);
                    location.json = object;
                } else {
                    location = null;
                }
                // Zip-code mode shows the saved zip code, other modes show the saved name, and no
                // saved response shows empty text. For example, a saved
                // {"Name":"Lakeside","ZipCode":"12345"} in mode "2" shows 12345.
                textInput.setText(location != null ? Preconditions.areEqual(searchMode, "2") ? location.getZipCode() : location.getName() : "");
                // The watcher is added after setText, so restoring the saved text does not trigger
                // DataTextWatcher and blank the stored response.
                textInput.addTextWatcher(new DynamicFormModule.DataTextWatcher(data, textInput));
                Context context = itemView.getContext();
                Preconditions.checkExpression(context, "itemView.context");
                // A fresh presenter and callback are created and attached to the edit text on each
                // bind.
                AddressSearchView searchView = new AddressSearchView(context, searchMode);
                AutoCompleteSelectionListener selectionListener = new AutoCompleteSelectionListener(data, listener);
                Autocomplete.Builder builder = Autocomplete.on(textInput.editText);
                builder.with(drawable);
                builder.with(searchView);
                builder.with(selectionListener);
                builder.build();
                FormField focusField = data.field;
                // For hidden fields, a focus helper built from the row's context calls
                // validateWith on the input's validationHelper.
                if (focusField != null && focusField.isHidden) {
                    Context viewContext = itemView.getContext();
                    AppUtils.createFocusHelper(viewContext, "itemView.context", viewContext, null).validateWith(textInput.validationHelper);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameter(parent, "parent");
        DynamicFormModule value = (DynamicFormModule) module.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkExpression(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // Inflates without attaching, because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Preconditions.checkExpression(view, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
        DynamicFormModule holderModule = (DynamicFormModule) module.getValue();
        return new DynamicFormViewHolder(view, holderModule);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Ties a row view to the DynamicFormModule that onBindViewHolder fills in.
     */
    public static final class DynamicFormViewHolder extends BaseViewHolder {
        public final DynamicFormModule module;

        public DynamicFormViewHolder(View view, DynamicFormModule dynamicFormModule) {
            super(view);
            Preconditions.checkParameter(dynamicFormModule, "module");
            this.module = dynamicFormModule;
        }
    }
}
