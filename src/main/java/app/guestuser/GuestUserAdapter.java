/*
 * One delegate of a multi-type list. isForViewType claims the positions that hold a GuestUserData,
 * and onCreateViewHolder inflates the row layout. onBindViewHolder fills four text fields and
 * hands the row's tap to a ClickDispatcher with the listener and that row's data.
 */
package app.guestuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;

import app.common.ClickDispatcher;
import guestuser.GuestUser;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

/**
 * Rows of the guest user list: each row shows the guest's name, email, role and status, and a tap
 * hands the guest to the listener.
 */
public final class GuestUserAdapter extends AdapterDelegate {
    public final Context context;
    public final GuestUserListener listener;

    public interface GuestUserListener {
        void onGuestUserSelected(GuestUser guestUser);
    }

    public GuestUserAdapter(Context context, GuestUserListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static final class GuestUserViews {
        /**
         * Wraps a guest so it can sit in the shared item list beside other delegates' rows.
         */
        public static final class GuestUserData implements DelegateModule {
            public final GuestUser guestUser;

            public GuestUserData(GuestUser guestUser) {
                this.guestUser = guestUser;
            }
        }
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // The items object is cast to List, so the delegate host must pass the list of rows.
        return ((List) items).get(position) instanceof GuestUserViews.GuestUserData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated without attaching it to parent; RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guest_user_list_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        GuestUserViews.GuestUserData data = (GuestUserViews.GuestUserData) ((List) items).get(position);
        View view = holder.itemView;
        setText(view, R.id.tvGuestName, data.guestUser.name);
        setText(view, R.id.tvGuestEmail, data.guestUser.email);
        setText(view, R.id.tvGuestRole, data.guestUser.roleName);
        setText(view, R.id.tvGuestStatus, data.guestUser.status);
        // A new listener is set on every bind, so a recycled row reports the guest it shows now.
        view.setOnClickListener(new ClickDispatcher(listener, data, 23));
    }

    private static void setText(View row, int id, String text) {
        // A layout without one of the ids leaves that field unset instead of failing.
        TextView textView = row.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
