/*
 * Adapter delegate for a radio group row of a dynamic registration form. isForViewType claims
 * positions holding RadioGroupModuleData, and onCreateViewHolder inflates
 * cell_dynamic_form_radio_group and pairs it with a module from the lazy moduleProvider.
 * onBindViewHolder caches the row's views in that module, shows the form title and empties the
 * radio placeholder. The module's view fields are rewritten on every bind, so they point at the
 * cell of the latest bind that used the module.
 */
package app.registration.security;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class RadioGroupCellDelegate extends AdapterDelegate {

    /**
     * Built on first use from RadioGroupModuleFactory.INSTANCE; each onCreateViewHolder reads it
     * twice.
     */
    public final Lazy moduleProvider = StringResolver.lazyOf(RadioGroupModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object obj, int i) {
        List<?> list = (List<?>) obj;
        Preconditions.checkParameterNotNull(list, "items");
        // position must be within the list, or get throws IndexOutOfBoundsException.
        return list.get(i) instanceof RadioGroupModule.RadioGroupModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        Preconditions.checkParameterNotNull(obj, "items");
        Preconditions.checkParameterNotNull(viewHolder, "holder");
        Preconditions.checkParameterNotNull(list, "payloads");
        // Both casts throw ClassCastException when the holder or the item belongs to another
        // delegate.
        RadioGroupViewHolder radioGroupViewHolder = (RadioGroupViewHolder) viewHolder;
        RadioGroupModule.RadioGroupModuleData radioGroupModuleData = (RadioGroupModule.RadioGroupModuleData) ((List<?>) obj).get(i);
        Preconditions.checkParameterNotNull(radioGroupModuleData, "data");
        RadioGroupModule module = radioGroupViewHolder.module;
        View view = radioGroupViewHolder.itemView;
        Preconditions.checkExpressionNotNull(view, "itemView");
        Objects.requireNonNull(module);
        // itemView is stored first because the placeholder lookup below reads it back from the
        // module.
        module.itemView = view;
        module.titleView = (TextView) view.findViewById(R.id.txtGroupTitle);
        View moduleView = module.itemView;
        module.radioPlaceholder = moduleView != null ? (LinearLayout) moduleView.findViewById(R.id.llRadioPlaceholder) : null;
        RegistrationForm data = radioGroupModuleData.data;
        View boundView = module.itemView;
        if (boundView != null) {
            boundView.getContext();
        }
        TextView titleView = module.titleView;
        // The title is shown only when the layout has txtGroupTitle; findViewById returns null
        // otherwise.
        if (titleView != null) {
            titleView.setText(data.title);
        }
        data.getFirstResponse();
        LinearLayout radioPlaceholder = module.radioPlaceholder;
        if (radioPlaceholder != null) {
            // Clears children left from an earlier bind, since RecyclerView reuses cell views.
            radioPlaceholder.removeAllViews();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameterNotNull(parent, "parent");
        RadioGroupModule module = (RadioGroupModule) moduleProvider.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkExpressionNotNull(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = from.inflate(
                R.layout.cell_dynamic_form_radio_group,
                parent,
                false
        );
        Preconditions.checkExpressionNotNull(view, "layoutInflater.inflate(R\u2026dio_group, parent, false)");
        return new RadioGroupViewHolder(view, (RadioGroupModule) moduleProvider.getValue());

    }

    public static final class RadioGroupViewHolder extends BaseViewHolder {

        /**
         * Module supplied by onCreateViewHolder and read back on each bind.
         */
        public final RadioGroupModule module;

        /**
         * Creates the holder for the given view and module.
         */
        public RadioGroupViewHolder(View view, RadioGroupModule radioGroupModule) {
            super(view);
            Preconditions.checkParameterNotNull(radioGroupModule, "module");
            module = radioGroupModule;
        }
    }

    public static final class RadioGroupModule extends BaseAdapterModule {

        /**
         * Represent layout data items
         */
        public static final class RadioGroupModuleData implements DelegateModule {

            public RegistrationForm data;
            /**
             * Compared by equals along with data, so two rows over the same form differ when their
             * listeners differ.
             */
            public OnRadioGroupSelectionChanged selectionListener;

            /**
             * Initializes Module with data
             *
             * @param data                  Registration Data
             * @param selectionChangedListener Listener to radio group selection changed.
             */
            public RadioGroupModuleData(RegistrationForm data, OnRadioGroupSelectionChanged selectionChangedListener) {
                // Only the listener is checked for null; data is stored as given.
                Preconditions.checkParameterNotNull(selectionChangedListener, "onRadioGroupSelectionChanged");
                this.data = data;
                this.selectionListener = selectionChangedListener;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof RadioGroupModuleData)) {
                    return false;
                }
                RadioGroupModuleData radioGroupModuleData = (RadioGroupModuleData) obj;
                // Rows are equal only when both data and listener match by areEqual.
                if (!Preconditions.areEqual(data, radioGroupModuleData.data)) {
                    return false;
                } else if (!Preconditions.areEqual(selectionListener, radioGroupModuleData.selectionListener)) {
                    return false;
                } else {
                    return true;
                }

            }

            @Override
            public int hashCode() {
                // Combines both fields as equals does; for example, data hash 2 and listener hash
                // 5 give 2*31+5 = 67. Both fields must be non-null here.
                return (data.hashCode() * 31) + selectionListener.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ", onRadioGroupSelectionChanged=" + selectionListener + ')';
            }
        }

        /**
         * Null until the first onBindViewHolder fills these view fields.
         */
        public LinearLayout radioPlaceholder;
        public View itemView;
        public TextView titleView;
    }

    /**
     * Listens for Radio Group selection changes.
     */
    public interface OnRadioGroupSelectionChanged {
    }

}
