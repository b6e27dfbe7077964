/*
 * Adapter delegate that shows tracked requests in a RecyclerView, one row per TrackRow.ModuleData
 * item wrapping a TrackResponseList. onCreateViewHolder inflates track_request_row and pairs it
 * with the TrackRow obtained from moduleLazy. onBindViewHolder looks up the row's views, fills in
 * the id, type and date, and wires the status button. Unlike saved-request rows there is no popup:
 * a tap goes to a ClickAction holding the listener and the row's data.
 */
package requestlist;

import modules.BaseAdapterModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import actions.ClickAction;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import checks.Preconditions;

import com.pelnelio.scm.module.services.model.TrackResponseList;
import com.sus.scm_cosd.R;

import app.common.DateUtils;

import common.value.Lazy;

import java.util.List;
import java.util.Objects;

import strings.StringResolver;

public final class TrackRequestAdapter extends AdapterDelegate {
    public final TrackActionListener listener;
    /**
     * Initialised at declaration with the singleton provider, so every adapter uses the same
     * initializer object.
     */
    public final Lazy moduleLazy = StringResolver.lazy(TrackRequestAdapter$moduleLazy$1.INSTANCE);

    public interface TrackActionListener {
        void onTrackSelected(TrackResponseList trackResponseList);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TrackRow module;

        public ViewHolder(View view, TrackRow trackRow) {
            super(view);
            Preconditions.checkParameterNotNull(trackRow, "module");
            this.module = trackRow;
        }
    }

    public TrackRequestAdapter(TrackActionListener trackActionListener) {
        this.listener = trackActionListener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkParameterNotNull(list, "items");
        // Claims a position only when its entry is a TrackRow.ModuleData; items must be a List and
        // position within it.
        return list.get(position) instanceof TrackRow.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        Preconditions.checkParameterNotNull(list, "items");
        Preconditions.checkParameterNotNull(holder, "holder");
        Preconditions.checkParameterNotNull(payloads, "payloads");
        ViewHolder viewHolder = (ViewHolder) holder;
        TrackRow.ModuleData moduleData = (TrackRow.ModuleData) list.get(position);
        TrackActionListener trackActionListener = this.listener;
        Preconditions.checkParameterNotNull(moduleData, "data");
        Preconditions.checkParameterNotNull(trackActionListener, "onItemClick");
        TrackRow trackRow = viewHolder.module;
        View view = viewHolder.itemView;
        Preconditions.checkValueNotNull(view, "itemView");
        Objects.requireNonNull(trackRow);
        // Views are fetched on each bind into the holder's TrackRow before use. A missing id
        // leaves a field null, and that view is then skipped below.
        trackRow.requestIdView = (TextView) view.findViewById(R.id.txtRequestId);
        trackRow.requestTypeView = (TextView) view.findViewById(R.id.txtRequestType);
        trackRow.raisedOnView = (TextView) view.findViewById(R.id.txtRaisedOn);
        trackRow.statusButton = (TextView) view.findViewById(R.id.btnViewStatus);
        TrackResponseList data = moduleData.data;
        TextView requestIdView = trackRow.requestIdView;
        if (requestIdView != null) {
            requestIdView.setText(data.getTrasactionID());
        }
        TextView requestTypeView = trackRow.requestTypeView;
        if (requestTypeView != null) {
            requestTypeView.setText(data.getReasonName());
        }
        TextView raisedOnView = trackRow.raisedOnView;
        if (raisedOnView != null) {
            String savedDate = data.getSavedDate();
            // A null saved date sets null text, which a TextView shows as empty. Otherwise the
            // date goes through DateUtils.convertDateFormat with the two patterns.
            raisedOnView.setText(savedDate != null ? DateUtils.INSTANCE.convertDateFormat(savedDate, "MMMM dd, yyyy hh:mm a", "MM-dd-yyyy h:mm a") : null);
        }
        TextView statusButton = trackRow.statusButton;
        if (statusButton != null) {
            // Each bind attaches a new ClickAction with the listener and this row's data, so a
            // recycled row reports the item bound last.
            statusButton.setOnClickListener(new ClickAction(trackActionListener, data, 27));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkParameterNotNull(parent, "parent");
        TrackRow value = (TrackRow) this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkValueNotNull(inflater, "from(parent.context)");
        // requireNonNull makes a null from moduleLazy fail before inflation.
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView attaches the row, while parent still supplies
        // the layout params.
        View itemView = inflater.inflate(R.layout.track_request_row, parent, false);
        Preconditions.checkValueNotNull(itemView, "layoutInflater.inflate(R…quest_row, parent, false)");
        return new ViewHolder(itemView, (TrackRow) this.moduleLazy.getValue());
    }

    public static final class TrackRow extends BaseAdapterModule {
        public TextView requestIdView;
        public TextView raisedOnView;
        public TextView requestTypeView;
        public TextView statusButton;

        public static final class ModuleData implements DelegateModule {
            public TrackResponseList data;

            public ModuleData(TrackResponseList trackResponseList) {
                Preconditions.checkParameterNotNull(trackResponseList, "data");
                this.data = trackResponseList;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // Equality and hashCode depend only on the wrapped TrackResponseList, so two
                // wrappers of equal data compare equal and hash alike.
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
