/*
 * Binds RecyclerView rows whose item is a CalendarModuleData to a date field. onCreateViewHolder
 * inflates the calendar cell and pairs it with the module from moduleLazy. bindViewHolder points
 * that module at the row's views, reuses or creates a ValidatedTextInput, and then loads the
 * form's title, saved value, calendar end icon and validation rules. Edits flow back to the
 * RegistrationForm through DateTextWatcher, which stores the text as the form's response. The row
 * data is also set as a tag on the input layout and the edit text, so code given only those views
 * can reach it.
 */
package app.registration.security;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import checks.Preconditions;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;
import bh.FieldState;
import bh.RegistrationForm;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.inputs.ValidatedTextInput;
import common.value.Lazy;
import app.loginhelp.ClickDispatcher;
import modules.BaseAdapterModule;
import strings.StringResolver;
import app.ui2.ColorRes;
import app.common.ThemeColors;
import app.password.ValidationBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CalendarCellAdapter extends AdapterDelegate {
    /**
     * Each holder made by onCreateViewHolder receives the value of this lazy, built by
     * CalendarModuleFactory, instead of constructing its own module.
     */
    public final Lazy moduleLazy = StringResolver.lazy(CalendarModuleFactory.INSTANCE);

    /**
     * Claims position i when the item there is a CalendarModuleData; items is the adapter's whole
     * list, so i must be a valid index into it.
     */
    @Override
    public boolean isForViewType(Object obj, int i) {
        List list = (List) obj;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(i) instanceof CalendarModule.CalendarModuleData;
    }

    @Override
    public void bindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        List list2 = (List) obj;
        AppUtils.validateNonNull(list2, "items", viewHolder, "holder", list, "payloads");
        // These casts hold because this delegate only creates CalendarViewHolder and only claims
        // CalendarModuleData items.
        CalendarViewHolder holder = (CalendarViewHolder) viewHolder;
        CalendarModule.CalendarModuleData data = (CalendarModule.CalendarModuleData) list2.get(i);
        Preconditions.checkNotNullParameter(data, "data");
        CalendarModule module = holder.module;
        View itemView = holder.itemView;
        Preconditions.checkNotNullValue(itemView, "itemView");
        // The module's view fields are overwritten on every bind, so they describe the row bound
        // most recently with this module.
        Objects.requireNonNull(module);
        module.itemView = itemView;
        ExSCMTextView textField = (ExSCMTextView) itemView.findViewById(R.id.eltTextField);
        module.textField = textField;
        Object tag;
        if (textField != null) {
            tag = textField.getTag(R.id.tag_item_content_view);
        } else {
            tag = null;
        }
        ValidatedTextInput cachedInput;
        // A tag of another type, or no text field at all, counts as an empty cache and leads to a
        // new input below.
        if (tag instanceof ValidatedTextInput) {
            cachedInput = (ValidatedTextInput) tag;
        } else {
            cachedInput = null;
        }
        module.contentView = cachedInput;
        // Create the content view once and cache it on the text field
        if (cachedInput == null) {
            View moduleView = module.itemView;
            Context context;
            if (moduleView != null) {
                context = moduleView.getContext();
            } else {
                context = null;
            }
            Preconditions.checkNotNull(context);
            ExSCMTextView field = module.textField;
            Preconditions.checkNotNull(field);
            // The input wraps the field found in the row, and storing it under
            // tag_item_content_view lets the next bind of this recycled view take the cached path
            // and skip creation.
            ValidatedTextInput createdInput = module.contentView = new ValidatedTextInput(context, field);
            FrameLayout fieldLayout = module.textField;
            if (fieldLayout != null) {
                fieldLayout.setTag(R.id.tag_item_content_view, createdInput);
            }
        }
        RegistrationForm registrationForm = data.registrationData;
        ValidatedTextInput contentView = module.contentView;
        if (contentView != null) {
            // Because the input survives recycling, reset() runs before anything from the new row
            // is applied.
            contentView.reset();
            contentView.inputLayout.setTag(data);
            contentView.editText.setTag(data);
            contentView.setOnClickListener(module.clickListener);
            String icon = StringResolver.getString(R.string.scm_calendar);
            // Color.parseColor throws IllegalArgumentException when the theme hex can't be parsed,
            // so the theme color must be a valid color string.
            int parseColor = Color.parseColor(ThemeColors.INSTANCE.getThemeColorHex());
            ColorRes iconStyle = ColorRes.INSTANCE;
            ValidatedTextInput.setEndIcon$default(contentView, icon, null, parseColor, ColorRes.DEFAULT_SIZE, 2);
            contentView.setItemHint(registrationForm.title);
            // The watcher is added before setText, so if setting the text notifies watchers, the
            // saved response is written back to the form as it was.
            contentView.addTextWatcher(new CalendarModule.DateTextWatcher(registrationForm, contentView));
            contentView.setText(registrationForm.getFirstResponse().value);
            // Whenever state is set, getRules() must yield an ArrayList with at least one
            // ValidationBuilder, because only element 0's baseRules are added.
            if (registrationForm.state != null) {
                contentView.addValidationList(((ValidationBuilder) ((ArrayList) registrationForm.getRules()).get(0)).baseRules);
            }
            FieldState rules = registrationForm.state;
            // isRequiredField runs the validator as soon as the row is bound rather than waiting
            // for input.
            if ((rules != null && rules.isRequiredField ? 1 : 0) != 0) {
                Context context = itemView.getContext();
                AppUtils.createDialogHelper(context, "itemView.context", context, null).validateWith(contentView.validationHelper);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        CalendarModule module = (CalendarModule) this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = inflater.inflate(R.layout.cell_dynamic_form_calendar, viewGroup, false);
        Preconditions.checkNotNullValue(inflate, "layoutInflater.inflate(R\u2026_calendar, parent, false)");
        return new CalendarViewHolder(inflate, (CalendarModule) this.moduleLazy.getValue());
    }

    public static final class CalendarViewHolder extends BaseViewHolder {
        public final CalendarModule module;

        public CalendarViewHolder(View view, CalendarModule calendarModule) {
            super(view);
            Preconditions.checkNotNullParameter(calendarModule, "module");
            this.module = calendarModule;
        }
    }

    public static final class CalendarModule extends BaseAdapterModule {
        public View itemView;
        public ExSCMTextView textField;
        public ValidatedTextInput contentView;
        public final View.OnClickListener clickListener = new ClickDispatcher(this, 12);

        /**
         * Row item for a calendar cell; equality compares both the form and the fragment manager
         * through Preconditions.areEqual.
         */
        public static final class CalendarModuleData implements DelegateModule {
            public RegistrationForm registrationData;
            public androidx.fragment.app.FragmentManager fragmentManager;

            public CalendarModuleData(RegistrationForm registrationForm, androidx.fragment.app.FragmentManager fragmentManager2) {
                this.registrationData = registrationForm;
                this.fragmentManager = fragmentManager2;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof CalendarModuleData)) {
                    return false;
                }
                CalendarModuleData calendarModuleData = (CalendarModuleData) obj;
                if (!Preconditions.areEqual(this.registrationData, calendarModuleData.registrationData)) {
                    return false;
                }
                if (!Preconditions.areEqual(this.fragmentManager, calendarModuleData.fragmentManager)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // hashCode dereferences both fields, so it needs non-null registrationData and
                // fragmentManager; with hashes 2 and 5 the result is 2 * 31 + 5 = 67.
                int hashCode = this.registrationData.hashCode() * 31;
                return this.fragmentManager.hashCode() + hashCode;
            }

            @Override
            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(data=").append(this.registrationData).append(", fragmentManager=").append(this.fragmentManager).append(')')
                        .toString();
            }
        }

        /**
         * Copies each finished edit into the form: afterTextChanged stores the whole text as the
         * response for the form's controlId, and the other two callbacks do nothing.
         */
        public static final class DateTextWatcher implements TextWatcher {
            public final RegistrationForm data;

            public DateTextWatcher(RegistrationForm registrationForm, ValidatedTextInput validatedTextInput) {
                this.data = registrationForm;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RegistrationForm registrationForm = this.data;
                // String.valueOf turns a null Editable into the text null instead of throwing.
                registrationForm.setResponse(registrationForm.controlId, String.valueOf(editable));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        }
    }
}
