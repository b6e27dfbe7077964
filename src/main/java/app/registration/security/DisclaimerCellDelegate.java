/*
 * Binds registration form entries wrapped in DisclaimerData to a checkbox row in a RecyclerView
 * delegate adapter. isForViewType claims items by their wrapper class. onCreateViewHolder inflates
 * the disclaimer layout and pairs it with a module taken from moduleLazy. bindViewHolder looks up
 * the checkbox, text and container views again on every bind and stores them in that module before
 * filling them from the form. The checkbox mirrors the form's first response and shows the form
 * title.
 */
package app.registration.security;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.billing.ui.CheckedChangeListener2;
import modules.BaseAdapterModule;
import checks.Preconditions;
import common.value.Lazy;
import bh.RegistrationForm;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.AdapterDelegate;
import strings.StringResolver;

public final class DisclaimerCellDelegate extends AdapterDelegate {

    /**
     * Supplies the per-holder DisclaimerModule built by DisclaimerModuleFactory;
     * onCreateViewHolder reads it each time a new holder is made.
     */
    public final Lazy moduleLazy = StringResolver.lazy(DisclaimerModuleFactory.instance);
    
    @Override
    public boolean isForViewType(Object items, int position) {
        // The cast is unchecked, so the adapter must pass a List; get(position) throws for a
        // position outside the list.
        List<Object> itemList = (List<Object>) items;
        Preconditions.checkParameter(itemList, "items");
        // True only for DisclaimerData wrappers, so every other item kind is left to the other
        // delegates.
        return itemList.get(position) instanceof DisclaimerModule.DisclaimerData;
    }
    
    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
        List payloads) {
        // items, holder and payloads must all be non-null, although payloads is not used further
        // in this method.
        AppUtils.validateNonNull((List) items, "items", holder, "holder", payloads, "payloads");
        List<Object> itemList = (List<Object>) items;
        DisclaimerViewHolder viewHolder = (DisclaimerViewHolder) holder;
        DisclaimerModule.DisclaimerData item =
            (DisclaimerModule.DisclaimerData) itemList.get(position);
        
        Preconditions.checkParameter(item, "data");
        DisclaimerModule module = viewHolder.module;
        View view = viewHolder.itemView;
        Preconditions.checkExpression(view, "itemView");
        Objects.requireNonNull(module);
        // rootView is assigned before the lookups because the text and container lookups read it
        // back; the views are found again on every bind rather than cached from creation.
        module.rootView = view;
        module.checkBox = (CheckBox) view.findViewById(R.id.chkLabelTitle);
        View view2 = module.rootView;
        module.disclaimerText =
            view2 != null ? (TextView) view2.findViewById(R.id.txtDisclaimerTitle) : null;
        View view3 = module.rootView;
        module.disclaimerContainer =
            view3 != null ? view3.findViewById(R.id.llDisclaimerContainer) : null;
        CheckBox checkBox = module.checkBox;
        if (checkBox != null) {
            // The listener is set before setChecked below, so a checked state changed by that call
            // is also reported to it.
            checkBox.setOnCheckedChangeListener(new CheckedChangeListener2(module, 4));
        }
        RegistrationForm registrationForm = item.data;
        CheckBox checkBox2 = module.checkBox;
        if (checkBox2 != null) {
            // The checkbox carries the whole form as its tag, so code holding only the view can
            // reach the form.
            checkBox2.setTag(registrationForm);
        }
        CheckBox checkBox3 = module.checkBox;
        if (checkBox3 != null) {
            // Checked only when the first response value is exactly "1"; values such as "0", "" or
            // "true" leave it unchecked, and getFirstResponse must not return null.
            checkBox3.setChecked(
                registrationForm.getFirstResponse().value.contentEquals("1"));
        }
        CheckBox checkBox4 = module.checkBox;
        if (checkBox4 != null) {
            checkBox4.setText(registrationForm.title);
        }
        TextView textView = module.disclaimerText;
        if (textView != null) {
            // Whatever the form holds, the text view receives the parsed result of an empty
            // string.
            Objects.requireNonNull(registrationForm);
            Spanned fromHtml;
            // Html.fromHtml(String, int) exists from API 24; older releases only offer the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromHtml = Html.fromHtml("", Html.FROM_HTML_MODE_LEGACY);
            } else {
                fromHtml = Html.fromHtml("");
            }
            textView.setText(fromHtml);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameter(parent, "parent");
        DisclaimerModule module = (DisclaimerModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkExpression(from, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate =
            from.inflate(R.layout.cell_dynamic_form_disclaimer_control, parent, false);
        Preconditions.checkExpression(inflate,
            "layoutInflater.inflate(R\u2026r_control, parent, false)");
        DisclaimerModule module2 = (DisclaimerModule) moduleLazy.getValue();
        return new DisclaimerViewHolder(inflate, module2);
    }
    
    /**
     * Each holder keeps the module it was created with, so bind results stored in that module
     * belong to this row only.
     */
    public static final class DisclaimerViewHolder extends BaseViewHolder {
        
        public final DisclaimerModule module;
        
        public DisclaimerViewHolder(View itemView, DisclaimerModule module) {
            super(itemView);
            Preconditions.checkParameter(module, "module");
            this.module = module;
        }
    }
    
    /**
     * All four view fields stay null until the first bind and are overwritten on each later bind.
     */
    public static final class DisclaimerModule extends BaseAdapterModule {
        public CheckBox checkBox;
        public View disclaimerContainer;
        public TextView disclaimerText;
        public View rootView;
        
        /**
         * Two wrappers are equal exactly when their forms are equal by Preconditions.areEqual;
         * hashCode calls the form's hashCode directly, so data must be non-null before hashing.
         */
        public static final class DisclaimerData implements DelegateModule {
            public RegistrationForm data;
            
            public DisclaimerData(RegistrationForm data) {
                this.data = data;
            }
            
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DisclaimerData)) {
                    return false;
                }
                DisclaimerData disclaimerData = (DisclaimerData) obj;
                if (!Preconditions.areEqual(this.data, disclaimerData.data)) {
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
                // Prints "ModuleData(data=" followed by the form and a closing parenthesis.
                StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }
    }
}
