/*
 * Binds RegistrationForm rows wrapped in CheckboxModuleData to a checkbox cell that has a title
 * text and an info icon. bindViewHolder looks up the three views on the module and attaches shared
 * listeners. It tags each view with the form, so those listeners can tell which form they act on.
 * It then sets the checked state, the label texts and the info icon's visibility from the form.
 * For control 62 the checkbox shows a translated accept label and the HTML title moves to
 * titleView; translations are loaded on the spot when none are cached.
 */
package app.registration.security;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import config.AppConfig;
import bh.RegistrationForm;
import app.profile2.ItemClickHandler;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import f9.FetchLanguageTask;
import common.value.Lazy;
import app.log.ErrorLogger;
import modules.BaseAdapterModule;
import session.SessionManager;
import strings.StringResolver;
import app.common.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CheckboxCellAdapter extends AdapterDelegate {
    /**
     * Holders receive the value of this lazy, built by CheckboxModuleFactory, rather than a module
     * of their own.
     */
    public final Lazy moduleLazy = StringResolver.lazy(CheckboxModuleFactory.INSTANCE);

    /**
     * Claims position i when the item there is a CheckboxModuleData; i must be a valid index into
     * items.
     */
    @Override
    public boolean isForViewType(Object obj, int i) {
        List list = (List) obj;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(i) instanceof CheckboxModule.CheckboxModuleData;
    }

    @Override
    public void bindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        List list2 = (List) obj;
        AppUtils.validateNonNull(list2, "items", viewHolder, "holder", list, "payloads");
        CheckboxViewHolder holder = (CheckboxViewHolder) viewHolder;
        CheckboxModule.CheckboxModuleData data = (CheckboxModule.CheckboxModuleData) list2.get(i);
        Preconditions.checkNotNullParameter(data, "data");
        CheckboxModule module = holder.module;
        View itemView = holder.itemView;
        Preconditions.checkNotNullValue(itemView, "itemView");
        // Every bind reads the views into the module again, so its fields describe the row bound
        // last with it.
        Objects.requireNonNull(module);
        module.itemView = itemView;
        // findViewById returns null when the layout lacks an id, and each later use checks for
        // null, so a missing view is skipped instead of failing.
        module.checkBox = (CheckBox) itemView.findViewById(R.id.chkLabelTitle);
        View rootView = module.itemView;
        module.titleView = rootView != null ? (TextView) rootView.findViewById(R.id.txtDynamic) : null;
        View rootView2 = module.itemView;
        module.infoView = rootView2 != null ? (TextView) rootView2.findViewById(R.id.txtInfoIconExternal) : null;
        CheckBox checkBox = module.checkBox;
        if (checkBox != null) {
            // The checkbox, title and info listeners are shared singletons, so the form they act
            // on comes from the view tags set below.
            checkBox.setOnCheckedChangeListener(RegistrationCheckListener.INSTANCE);
        }
        TextView titleView = module.titleView;
        if (titleView != null) {
            titleView.setOnClickListener(ItemClickHandler.emptyAction);
        }
        TextView infoView = module.infoView;
        if (infoView != null) {
            infoView.setOnClickListener(ItemClickHandler.openRegistrationDataAction);
        }
        RegistrationForm registrationForm = data.registrationData;
        TextView infoView2 = module.infoView;
        if (infoView2 != null) {
            infoView2.setTag(registrationForm);
        }
        CheckBox checkBox2 = module.checkBox;
        if (checkBox2 != null) {
            checkBox2.setTag(registrationForm);
        }
        // Except for control 136, the box is checked only when the first response value is exactly
        // the text 1. For 136 the stored response is reset to 0 on every bind and the checked
        // state is left as it is.
        if (!registrationForm.controlId.equals("136")) {
            CheckBox checkBox3 = module.checkBox;
            if (checkBox3 != null) {
                checkBox3.setChecked(registrationForm.getFirstResponse().value.contentEquals("1"));
            }
        } else {
            registrationForm.getFirstResponse().value = "0";
        }
        // The title is set here first, so the checkbox has HTML-rendered text before the
        // control-62 branch may replace it.
        CheckBox checkBox4 = module.checkBox;
        if (checkBox4 != null) {
            String str = registrationForm.title;
            // Titles are HTML, in the legacy mode on API 24 and later, and a null title
            // renders as empty text.
            checkBox4.setText(str != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str)
                    : Html.fromHtml(""));
        }
        TextView titleView2 = module.titleView;
        if (titleView2 != null) {
            titleView2.setTag(registrationForm);
        }
        // Control 62 swaps roles: the checkbox takes the accept label and titleView takes the HTML
        // title. Every other control keeps the title on the checkbox and blanks titleView, which
        // clears text left from an earlier row.
        if (ViewUtilsKt.parseIntOrZero(registrationForm.controlId, 0, 1) == 62) {
            CheckBox acceptBox = module.checkBox;
            if (acceptBox != null) {
                String acceptText = "ML_Msg_IAccept";
                // The language code is read from saved preferences, with EN passed as the default.
                String languageCode = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                AppConfig appConfig = AppConfig.INSTANCE;
                // Load the translations synchronously when none are cached yet
                if (AppConfig.translations.isEmpty()) {
                    FetchLanguageTask task = new FetchLanguageTask(languageCode, 2);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    // The task runs on a new single-thread executor while this thread blocks in
                    // future.get(); calling shutdown() after submit still lets the submitted task
                    // finish and then releases the executor's thread.
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        // If the wait is interrupted or the task throws, the error is logged and
                        // binding continues with whatever AppConfig.translations holds at that
                        // point.
                        result = future.get();
                    } catch (InterruptedException exception) {
                        ErrorLogger.logError(exception);
                    } catch (ExecutionException exception) {
                        ErrorLogger.logError(exception);
                    }
                    List loaded = (List) result;
                }
                AppConfig config = AppConfig.INSTANCE;
                // The label is read from AppConfig.translations, not from the task's returned
                // list; when isBlankString reports the translation as blank, the key text
                // ML_Msg_IAccept itself is shown.
                String translated = AppConfig.translations.get("ML_Msg_IAccept");
                if (!ViewUtilsKt.isBlankString(translated)) {
                    Preconditions.checkNotNull(translated);
                    acceptText = translated;
                }
                acceptBox.setText(acceptText);
            }
            TextView titleView3 = module.titleView;
            if (titleView3 != null) {
                String str = registrationForm.title;
                titleView3.setText(str != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str)
                        : Html.fromHtml(""));
            }
        } else {
            CheckBox checkBox5 = module.checkBox;
            if (checkBox5 != null) {
                String str2 = registrationForm.title;
                checkBox5.setText(str2 != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str2)
                        : Html.fromHtml(""));
            }
            TextView titleView3 = module.titleView;
            if (titleView3 != null) {
                titleView3.setText("");
            }
        }
        // Visibility is set both ways on each bind, so a recycled info icon never keeps a previous
        // row's state; required forms show it.
        if (registrationForm.isRequired) {
            TextView textView4 = module.infoView;
            if (textView4 != null) {
                ViewUtilsKt.showView(textView4);
            }
        } else {
            TextView textView5 = module.infoView;
            if (textView5 != null) {
                ViewUtilsKt.hideView(textView5);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        CheckboxModule module = (CheckboxModule) this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = inflater.inflate(R.layout.cell_dynamic_form_checkbox, viewGroup, false);
        Preconditions.checkNotNullValue(inflate, "layoutInflater.inflate(R\u2026_checkbox, parent, false)");
        return new CheckboxViewHolder(inflate, (CheckboxModule) this.moduleLazy.getValue());
    }

    public static final class CheckboxViewHolder extends BaseViewHolder {
        public final CheckboxModule module;

        public CheckboxViewHolder(View view, CheckboxModule checkboxModule) {
            super(view);
            Preconditions.checkNotNullParameter(checkboxModule, "module");
            this.module = checkboxModule;
        }
    }

    public static final class CheckboxModule extends BaseAdapterModule {
        public View itemView;
        public CheckBox checkBox;
        public TextView titleView;
        public TextView infoView;

        /**
         * Row item for a checkbox cell; equality and hashCode depend only on registrationData, and
         * hashCode needs it non-null.
         */
        public static final class CheckboxModuleData implements DelegateModule {
            public RegistrationForm registrationData;

            public CheckboxModuleData(RegistrationForm registrationForm) {
                this.registrationData = registrationForm;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof CheckboxModuleData)) {
                    return false;
                }
                if (!Preconditions.areEqual(this.registrationData, ((CheckboxModuleData) obj).registrationData)) {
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
