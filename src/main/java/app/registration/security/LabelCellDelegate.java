/*
 * Adapter delegate that shows a RegistrationForm's title as a plain label row. isForViewType
 * claims positions holding LabelModuleData, and onCreateViewHolder inflates
 * cell_dynamic_form_label and pairs it with a module from the lazy moduleProvider.
 * onBindViewHolder writes the row's form title into txtLabelTitle. Items must be a List, and
 * holders reaching onBindViewHolder must come from this delegate.
 */
package app.registration.security;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import modules.BaseAdapterModule;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import bh.RegistrationForm;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.util.List;
import java.util.Objects;

/**
 * [View] Cell Delegate for displaying Label.
 */
public final class LabelCellDelegate extends AdapterDelegate {

    /**
     * Built on first use from LabelModuleFactory.INSTANCE and read twice in each
     * onCreateViewHolder call.
     */
    public final Lazy moduleProvider = StringResolver.lazyOf(LabelModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object obj, int i) {
        List<?> list = (List<?>) obj;
        Preconditions.checkParameterNotNull(list, "items");
        // The position must be inside the list, or get throws IndexOutOfBoundsException.
        return list.get(i) instanceof LabelModule.LabelModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        Preconditions.checkParameterNotNull(obj, "items");
        Preconditions.checkParameterNotNull(viewHolder, "holder");
        Preconditions.checkParameterNotNull(list, "payloads");
        // Both casts throw ClassCastException if the holder or the item at this position belongs
        // to another delegate.
        LabelViewHolder holder = (LabelViewHolder) viewHolder;
        LabelModule.LabelModuleData moduleData = (LabelModule.LabelModuleData) ((List<?>) obj).get(i);
        Preconditions.checkParameterNotNull(moduleData, "data");
        LabelModule module = holder.module;
        View view = holder.itemView;
        Preconditions.checkExpressionNotNull(view, "itemView");
        Objects.requireNonNull(module);
        TextView textView = (TextView) view.findViewById(R.id.txtLabelTitle);
        RegistrationForm data = moduleData.data;
        // findViewById gives null when the layout has no such id, so the text is set only when the
        // view exists.
        if (textView != null) {
            // When the view exists, a null data field throws NullPointerException here, since the
            // label reads the form's title.
            textView.setText(data.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameterNotNull(parent, "parent");
        LabelModule module = (LabelModule) moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkExpressionNotNull(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.cell_dynamic_form_label, parent, false);
        Preconditions.checkExpressionNotNull(view, "layoutInflater.inflate(R\u2026orm_label, parent, false)");
        return new LabelViewHolder(view, (LabelModule) moduleProvider.getValue());
    }

    /**
     * Holds the label cell view and its module.
     */
    public static final class LabelViewHolder extends BaseViewHolder {

        /**
         * Set once from onCreateViewHolder and read back on every bind.
         */
        public final LabelModule module;

        /**
         * Creates the holder for the given view and module.
         */
        public LabelViewHolder(View view, LabelModule module) {
            super(view);
            Preconditions.checkParameterNotNull(module, "module");
            this.module = module;
        }

    }

    /**
     * Module for label cells.
     */
    public static final class LabelModule extends BaseAdapterModule {

        /**
         * Represent layout data items
         */
        public static final class LabelModuleData implements DelegateModule {

            /**
             * Source form for the row; equals, hashCode and toString all depend on it alone.
             */
            public RegistrationForm data;

            public LabelModuleData(RegistrationForm data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LabelModuleData)) {
                    return false;
                }
                LabelModuleData other = (LabelModuleData) obj;
                if (!Preconditions.areEqual(this.data, other.data)) {
                    return false;
                }
                return true;
            }

            @Override 
            public int hashCode() {
                // Matches equals, which compares only data, so equal items hash alike; a null data
                // throws here.
                return this.data.hashCode();
            }

            @Override 
            public String toString() {
                StringBuilder builder = new StringBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }

    }

}
