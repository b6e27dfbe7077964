/*
 * Renders dynamic-form entries wrapped in FlexBoxRadioModuleData as a yes/no radio row with a
 * title and an optional info icon. onCreateViewHolder inflates the flex-box cell and pairs it with
 * the module from moduleHolder. onBindViewHolder finds the row's views, stores them in that
 * module, attaches the shared radio and info-icon listeners, selects yes or no from the saved
 * response and shows a translated title. The title lookup reads AppConfig.labelMap, and the bind
 * fills that map synchronously through FetchLanguageTask when it is still empty.
 */
package dynamicform2;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.billing.ui.ClickActionListener;
import app.common.ViewUtilsKt;
import app.form.FormField;
import app.form.FormField2;
import modules.BaseAdapterModule;
import f9.FetchLanguageTask;
import app.log.ErrorLogger;
import config.AppConfig;
import app.formcontrols.FormRadioHelper;
import session.SessionManager;
import strings.StringResolver;
import checks.Preconditions;
import common.value.Lazy;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FlexBoxRadioDelegate extends AdapterDelegate {

    /**
     * Supplies the module given to each new view holder; FlexBoxRadioModuleFactory creates it on
     * first request.
     */
    public final Lazy moduleHolder;

    public FlexBoxRadioDelegate() {
        moduleHolder = StringResolver.lazy(FlexBoxRadioModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        Preconditions.checkNotNullParameter((List<? extends DelegateModule>) items, "items");
        return (((List<? extends DelegateModule>) items).get(position) instanceof FlexBoxRadioModule.FlexBoxRadioModuleData);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        AppUtils.validateNonNull(itemList, "items", holder, "holder", payloads, "payloads");
        FlexBoxRadioViewHolder viewHolder = (FlexBoxRadioViewHolder) holder;
        FlexBoxRadioModule.FlexBoxRadioModuleData data = (FlexBoxRadioModule.FlexBoxRadioModuleData) itemList.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        FlexBoxRadioModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        // View references are reassigned from this holder's itemView on every bind, so they
        // describe the row being bound.
        module.itemView = itemView;
        module.radioGroup = (FlexBoxRadioGroup) itemView.findViewById(R.id.rgYesNo);

        View view = module.itemView;
        module.infoIcon = view != null ? (TextView) view.findViewById(R.id.txtInfoIconExternal) : null;
        view = module.itemView;
        module.titleText = view != null ? (TextView) view.findViewById(R.id.tvLabelTitle) : null;
        view = module.itemView;
        module.yesButton = view != null ? (RadioButton) view.findViewById(R.id.rbYes) : null;
        view = module.itemView;
        module.noButton = view != null ? (RadioButton) view.findViewById(R.id.rbNo) : null;
        FlexBoxRadioGroup radioGroup = module.radioGroup;
        if (radioGroup != null) {
            // Unlike the checkbox row, the group listener is already attached while the saved
            // answer is restored below.
            radioGroup.setOnCheckedChangeListener(FormRadioHelper.Companion.getRadioChangeListener());
        }

        TextView textView = module.infoIcon;
        if (textView != null) {
            textView.setOnClickListener(ClickActionListener.Companion.getSHOW_DIALOG_MESSAGE_ALT());
        }

        // The listeners above were obtained without the field, so the tags on the info icon and
        // the group are the per-row data they can reach.
        FormField2 field = data.data;
        textView = module.infoIcon;
        if (textView != null) {
            textView.setTag(field);
        }

        radioGroup = module.radioGroup;
        if (radioGroup != null) {
            radioGroup.setTag(field);
        }

        // A saved value of exactly "1" checks yes; anything else, including an empty string,
        // checks no. So one of the two buttons ends checked whenever both views exist.
        if (field.getSavedResponse().value.contentEquals("1")) {
            RadioButton yesButton = module.yesButton;
            if (yesButton != null) {
                yesButton.setChecked(true);
            }
        } else {
            RadioButton noButton = module.noButton;
            if (noButton != null) {
                noButton.setChecked(true);
            }
        }

        textView = module.titleText;
        if (textView != null) {
            FormField formField = field.field;
            String label = formField != null ? formField.labelMLKey : null;
            // The title starts as the field's labelMLKey, trimmed, and that same text is the
            // lookup key into labelMap.
            label = ViewUtilsKt.trimToEmpty(label);
            Preconditions.checkNotNullParameter(label, "controlID");
            // The language code comes from the stored preference and defaults to "EN". It is used
            // only when labels have to be loaded.
            String languageCode = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            AppConfig config = AppConfig.INSTANCE;
            // Load the label translations synchronously when they are not cached yet
            if (AppConfig.labelMap.isEmpty()) {
                // The task runs on a single-thread executor and future.get blocks the binding
                // thread until it finishes; shutdown then lets the worker thread end. Failures are
                // only logged, after which labelMap is read as it stands.
                FetchLanguageTask task = new FetchLanguageTask(languageCode, 2);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List languageList = (List) result;
            }
            AppConfig configInstance = AppConfig.INSTANCE;
            String value = AppConfig.labelMap.get(label);
            // A non-blank translation replaces the key. When the key has no entry or only a blank
            // one, the key itself is shown as the title.
            if (!ViewUtilsKt.isBlankString(value)) {
                Preconditions.checkNotNull(value);
                label = value;
            }

            textView.setText(label);
        }

        radioGroup = module.radioGroup;
        if (radioGroup != null) {
            // Only the hidden flag decides whether the group is enabled. Unlike the checkbox and
            // input rows, visible and the definition's enabled flag are not consulted.
            radioGroup.setEnabled(!field.hidden);
        }

        FormField formField = field.field;
        // The info icon is shown only when a FormField definition exists and has infoCheckBox set.
        boolean showInfo = formField != null && formField.infoCheckBox;
        TextView infoIcon;
        if (showInfo) {
            infoIcon = module.infoIcon;
            if (infoIcon != null) {
                ViewUtilsKt.showView(infoIcon);
            }
        } else {
            infoIcon = module.infoIcon;
            if (infoIcon != null) {
                ViewUtilsKt.hideView(infoIcon);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        FlexBoxRadioModule module = (FlexBoxRadioModule) this.moduleHolder.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        View view = inflater.inflate(R.layout.cell_dynamic_form_flex_box, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026_flex_box, parent, false)");
        return new FlexBoxRadioViewHolder(view, module);
    }

    /**
     * Keeps the module given at creation so each bind can store this row's views in it.
     */
    public final static class FlexBoxRadioViewHolder extends BaseViewHolder {

        public final FlexBoxRadioModule module;

        public FlexBoxRadioViewHolder(View itemView, FlexBoxRadioModule module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }

    }

    /**
     * Holds the views found during the latest bind; each stays null when the cell has no view with
     * that id.
     */
    public static final class FlexBoxRadioModule extends BaseAdapterModule {

        public View itemView;
        public FlexBoxRadioGroup radioGroup;

        public TextView infoIcon;

        public TextView titleText;

        public RadioButton yesButton;

        public RadioButton noButton;

        public FlexBoxRadioModule() {
        }

        /**
         * Wraps one FormField2 as an adapter entry; equals and hashCode follow the wrapped field,
         * and hashCode requires it to be non-null.
         */
        public final static class FlexBoxRadioModuleData implements DelegateModule {
            public FormField2 data;

            public FlexBoxRadioModuleData(FormField2 data) {
                this.data = data;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof FlexBoxRadioModuleData)) {
                    return false;
                } else {
                    FlexBoxRadioModuleData that = (FlexBoxRadioModuleData) other;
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
    }
}
