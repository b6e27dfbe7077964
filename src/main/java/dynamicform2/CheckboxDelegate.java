/*
 * Renders dynamic-form entries wrapped in CheckboxModuleData as a checkbox row with an optional
 * info icon. The adapter calls isForViewType to see which entries this delegate owns.
 * onCreateViewHolder inflates the checkbox cell and pairs it with the module from moduleHolder.
 * onBindViewHolder finds the row's views again, stores them in that module, and copies the field's
 * saved response, label and enabled state onto them. It attaches listeners last, so
 * ToggleCheckListener reports only later user toggles to responseChangeListener.
 */
package dynamicform2;

import app.billing.ui.AppUtils;
import app.billing.ui.ClickActionListener;
import app.billing.ui.ToggleCheckListener;
import app.common.ViewUtilsKt;
import app.form.FormField;
import app.form.FormField2;
import app.profile2.ItemClickHandler;
import modules.BaseAdapterModule;
import strings.StringResolver;
import checks.Preconditions;
import common.value.Lazy;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;

public final class CheckboxDelegate extends AdapterDelegate {

    /**
     * Receives checkbox changes through the ToggleCheckListener attached on each bind.
     * onBindViewHolder checks that it is non-null, so it must be set before any row is bound.
     */
    public ResponseChangeListener responseChangeListener;

    /**
     * Supplies the module handed to every new view holder; CheckboxModuleFactory creates it when
     * the value is first requested.
     */
    public final Lazy moduleHolder;

    public CheckboxDelegate(ResponseChangeListener responseChangeListener) {
        this.responseChangeListener = responseChangeListener;
        moduleHolder = StringResolver.lazy(CheckboxModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        Preconditions.checkNotNullParameter((List<? extends DelegateModule>) items, "items");
        return (((List<? extends DelegateModule>) items).get(position) instanceof CheckboxModule.CheckboxModuleData);
    }


    /**
     * Binds one row in three steps: it refreshes the module's view references, restores the
     * field's state with no listener attached, then attaches the listeners.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        AppUtils.validateNonNull(itemList, "items", holder, "holder", payloads, "payloads");
        CheckboxViewHolder viewHolder = (CheckboxViewHolder) holder;
        CheckboxModule.CheckboxModuleData data = (CheckboxModule.CheckboxModuleData) itemList.get(position);
        ResponseChangeListener listener = responseChangeListener;
        Preconditions.checkNotNullParameter(data, "data");
        Preconditions.checkNotNullParameter(listener, "responseChangeListener");
        CheckboxModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        // The module's view references are reassigned from this holder's itemView on every bind.
        // They always point at the row being bound, even though the module comes from moduleHolder
        // rather than being built for each row.
        module.itemView = itemView;
        module.checkBox = (CheckBox) itemView.findViewById(R.id.chkLabelTitle);
        View view = module.itemView;
        module.dynamicText = view != null ? (TextView) view.findViewById(R.id.txtDynamic) : null;
        view = module.itemView;
        module.infoIcon = view != null ? (TextView) view.findViewById(R.id.txtInfoIconExternal) : null;
        CheckBox checkBox = module.checkBox;
        if (checkBox != null) {
            // The previous listener is removed before setChecked below. setChecked notifies an
            // attached OnCheckedChangeListener, so the restored value would otherwise be reported
            // as a user change.
            checkBox.setOnCheckedChangeListener(null);
        }

        FormField2 field = data.data;
        // The listeners set at the end are built without the field, so these view tags are the
        // per-row data a click or toggle can reach.
        TextView textView = module.infoIcon;
        if (textView != null) {
            textView.setTag(field);
        }

        checkBox = module.checkBox;
        if (checkBox != null) {
            checkBox.setTag(field);
        }

        checkBox = module.checkBox;
        if (checkBox != null) {
            // Only a saved value of exactly "1" checks the box; "0", an empty string or any other
            // text leaves it unchecked.
            checkBox.setChecked(field.getSavedResponse().value.contentEquals("1"));
        }

        checkBox = module.checkBox;
        if (checkBox != null) {
            checkBox.setText(field.getDisplayLabel(true));
        }

        textView = module.dynamicText;
        if (textView != null) {
            textView.setTag(field);
        }

        FormField formField = field.field;
        // The info icon is shown only when the field has a FormField definition with infoCheckBox
        // set. A missing definition hides it.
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

        checkBox = module.checkBox;
        if (checkBox != null) {
            // Editable only when the field is shown, enabled and visible
            boolean enabled = true;
            // A field with no FormField definition is also disabled. For example, hidden false,
            // visible true and a definition whose enabled is false still ends with enabled false.
            if (!field.hidden) {
                formField = field.field;
                if (!(formField != null && formField.enabled) || !field.visible) {
                    enabled = false;
                }
            } else {
                enabled = false;
            }

            checkBox.setEnabled(enabled);
        }

        checkBox = module.checkBox;
        if (checkBox != null) {
            // Attached only after setChecked above, so only toggles made after binding reach the
            // listener.
            checkBox.setOnCheckedChangeListener(new ToggleCheckListener(listener, 2));
        }

        textView = module.dynamicText;
        if (textView != null) {
            textView.setOnClickListener(ItemClickHandler.emptyGarvaVioAction);
        }

        textView = module.infoIcon;
        if (textView != null) {
            textView.setOnClickListener(ClickActionListener.Companion.getSHOW_DIALOG_MESSAGE());
        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // The layout is inflated with attachToRoot false because RecyclerView attaches row views
        // itself; parent only supplies the layout parameters.
        CheckboxModule module = (CheckboxModule) this.moduleHolder.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        View view = inflater.inflate(R.layout.cell_dynamic_form_checkbox, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026_checkbox, parent, false)");
        return new CheckboxViewHolder(view, module);
    }

    /**
     * Keeps the module given at creation so onBindViewHolder can store this row's views in it.
     */
    public final static class CheckboxViewHolder extends BaseViewHolder {

        public final CheckboxModule module;
        public CheckboxViewHolder(View itemView, CheckboxModule module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
    /**
     * Holds the views found during the latest bind; each reference is null when the row has no
     * view with that id.
     */
    public static final class CheckboxModule extends BaseAdapterModule {
        public View itemView;
        public CheckBox checkBox;
        public TextView dynamicText;
        public TextView infoIcon;

        /**
         * Wraps one FormField2 as an adapter entry. Equality and hash follow the wrapped field, so
         * two wrappers of equal fields compare equal.
         */
        public final static class CheckboxModuleData implements DelegateModule {

            public FormField2 data;
            public CheckboxModuleData(FormField2 data) {
                this.data = data;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof CheckboxModule.CheckboxModuleData)) {
                    return false;
                } else {
                    CheckboxModule.CheckboxModuleData that = (CheckboxModule.CheckboxModuleData) other;
                    return Preconditions.areEqual(this.data, that.data);
                }
            }

            public int hashCode() {
                // Reads data directly, so it requires data to be non-null.
                return this.data.hashCode();
            }

            public String toString() {
                // Produces ModuleData(data=<field>) using the field's own toString.
                return AutoPayUtilsHolder.builder("ModuleData(data=").append(this.data).append(')').toString();
            }


        }
    }

    /**
     * Supplies the StringBuilder for CheckboxModuleData.toString, already holding the given prefix
     * so the caller only appends the field and the closing parenthesis.
     */
    private static final class AutoPayUtilsHolder {
        static StringBuilder builder(String prefix) {
            return app.billing.ui.AutoPayUtils.stringBuilder(prefix);
        }
    }
}
