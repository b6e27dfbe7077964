/*
 * Adapter delegate that shows saved requests in a RecyclerView, one row per RowModule.ModuleData
 * item. onCreateViewHolder inflates saved_form_row and pairs it with the RowModule read from
 * moduleLazy. onBindViewHolder looks up the row's views into that RowModule, fills them from the
 * item's SavedItem and builds an Edit/Delete popup anchored to the status button. Popup choices
 * reach RequestActionListener through a RequestActionHandler that holds the row's item.
 */
package requestlist;

import modules.BaseAdapterModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import checks.Preconditions;

import app.clicks.ClickHandler;

import com.sus.scm_cosd.R;

import app.common.CommonHelper;
import app.common.DateUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import common.value.Lazy;

import app.reason.SavedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import popupmenu.ListPopupItem;
import popupmenu.PopupMenu;

import strings.StringResolver;

public final class RequestListAdapter extends AdapterDelegate {
    public final Context context;
    public final RequestActionListener listener;
    public final Lazy moduleLazy;

    /**
     * Both callbacks receive the SavedItem of the row whose popup choice was made.
     */
    public interface RequestActionListener {
        void onDelete(SavedItem requestData);

        void onEdit(SavedItem requestData);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final RowModule module;

        public ViewHolder(View view, RowModule rowModule) {
            super(view);
            Preconditions.checkParameterNotNull(rowModule, "module");
            this.module = rowModule;
        }
    }

    /**
     * The provider builds a RowModule from the adapter's context, and onCreateViewHolder reads it
     * through moduleLazy.
     */
    public RequestListAdapter(Context context, RequestActionListener requestActionListener) {
        this.context = context;
        this.listener = requestActionListener;
        final class ModuleProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new RowModule(RequestListAdapter.this.context);
            }

            public ModuleProvider() {
                super(0);
            }
        }
        this.moduleLazy = StringResolver.lazy(new ModuleProvider());
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkParameterNotNull(list, "items");
        return list.get(position) instanceof RowModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        Preconditions.checkParameterNotNull(list, "items");
        Preconditions.checkParameterNotNull(holder, "holder");
        Preconditions.checkParameterNotNull(payloads, "payloads");
        // The cast relies on this delegate's onCreateViewHolder having created the holder.
        ViewHolder viewHolder = (ViewHolder) holder;
        RowModule.ModuleData moduleData = (RowModule.ModuleData) list.get(position);
        RequestActionListener requestActionListener = this.listener;
        Preconditions.checkParameterNotNull(moduleData, "data");
        Preconditions.checkParameterNotNull(requestActionListener, "onItemClick");
        RowModule rowModule = viewHolder.module;
        View view = viewHolder.itemView;
        Preconditions.checkValueNotNull(view, "itemView");
        Objects.requireNonNull(rowModule);
        // Views are looked up on every bind and stored in the holder's RowModule before they are
        // read below, so the fields refer to this row's views when used. findViewById yields null
        // when the layout lacks an id, and the null checks below then skip that view.
        rowModule.requestIdView = (TextView) view.findViewById(R.id.txtRequestId);
        rowModule.requestTypeView = (TextView) view.findViewById(R.id.txtRequestType);
        rowModule.raisedOnView = (TextView) view.findViewById(R.id.txtRaisedOn);
        rowModule.viewStatusButton = (TextView) view.findViewById(R.id.btnViewStatus);
        // RequestActionHandler matches on the ids "Edit" and "Delete", while the shown labels are
        // localized separately. Changing a label does not affect matching, but changing an id
        // stops the handler from reacting.
        ArrayList<ListPopupItem> menuItems = new ArrayList<>();
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        menuItems.add(new ListPopupItem("Edit", appHelper.getLocalizedLabel("ML_MyAccount_Span_Edit"), null, false, 12));
        menuItems.add(new ListPopupItem("Delete", appHelper.getLocalizedLabel("ML_Billing_Span_Delete"), null, false, 12));
        Context context = rowModule.context;
        View anchorView = view.findViewById(R.id.btnViewStatus);
        Preconditions.checkValueNotNull(anchorView, "itemView.findViewById(R.id.btnViewStatus)");
        // Each bind makes a new popup and handler. A recycled row's menu therefore acts on the
        // item bound last, never on an earlier occupant of the view.
        PopupMenu popupMenu = new PopupMenu(context, anchorView, 0, 4);
        popupMenu.setItems(menuItems);
        popupMenu.listener = new RequestActionHandler(requestActionListener, moduleData, popupMenu);
        TextView requestIdView = rowModule.requestIdView;
        if (requestIdView != null) {
            requestIdView.setText(moduleData.data.getTransactionId());
        }
        TextView requestTypeView = rowModule.requestTypeView;
        if (requestTypeView != null) {
            requestTypeView.setText(moduleData.data.getReasonName());
        }
        TextView raisedOnView = rowModule.raisedOnView;
        if (raisedOnView != null) {
            // The saved date is run through DateUtils.convertDateFormat with the two patterns
            // before it is displayed.
            String raisedOn = moduleData.data.getSavedDate();
            raisedOnView.setText(DateUtils.INSTANCE.convertDateFormat(raisedOn, "MMMM dd, yyyy hh:mm a", "MM-dd-yyyy h:mm a"));
        }
        TextView viewStatusButton = rowModule.viewStatusButton;
        if (viewStatusButton != null) {
            // Tapping the status button goes to a ClickHandler holding the popup, and the popup is
            // anchored to that same button.
            viewStatusButton.setOnClickListener(new ClickHandler(popupMenu, 9));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameterNotNull(parent, "parent");
        // requireNonNull throws NullPointerException if moduleLazy yields null, before any view is
        // inflated.
        RowModule value = (RowModule) this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkValueNotNull(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // given so the row's XML layout params apply.
        View itemView = inflater.inflate(R.layout.saved_form_row, parent, false);
        Preconditions.checkValueNotNull(itemView, "layoutInflater.inflate(R…_form_row, parent, false)");
        return new ViewHolder(itemView, (RowModule) this.moduleLazy.getValue());
    }

    public static final class RowModule extends BaseAdapterModule {
        public final Context context;
        public TextView requestIdView;
        public TextView raisedOnView;
        public TextView requestTypeView;
        public TextView viewStatusButton;

        public RowModule(Context context) {
            Preconditions.checkParameterNotNull(context, "context");
            this.context = context;
        }

        public static final class ModuleData implements DelegateModule {
            public SavedItem data;

            public ModuleData(SavedItem requestData) {
                Preconditions.checkParameterNotNull(requestData, "data");
                this.data = requestData;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // Equality and hashCode depend only on the wrapped SavedItem, so two wrappers of
                // equal items compare equal and hash alike.
                if (!(obj instanceof ModuleData) || !Preconditions.areEqual(this.data, ((ModuleData) obj).data)) {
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
                StringBuilder sb = new StringBuilder();
                sb.append("ModuleData(data=");
                sb.append(this.data);
                sb.append(')');
                return sb.toString();
            }
        }
    }
}
