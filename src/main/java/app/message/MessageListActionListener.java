/*
 * Handles clicks on the message list's selection controls, and the action code given at
 * construction chooses the behavior. Action 0 leaves selection: it unflags and forgets every
 * picked message, sets the message state's viewMode to 1 and refreshes the list. Action 1 toggles
 * between picking every loaded message in selectedItems and picking none. Action 2 clears the
 * picks and reloads the selected notification type, and any other code opens the message filter
 * screen.
 */
package app.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import app.messages.Message;
import app.messages.MessageCategories;
import app.menu.NavItem;
import navigation.Navigator;
import checks.Preconditions;

public final class MessageListActionListener implements View.OnClickListener {
    public final int action;
    public final MessagingFragment owner;

    public MessageListActionListener(MessagingFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MessagingFragment fragment = this.owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // Unflagging has to happen before allItems is cleared, because that list is the
                // only route to the picked messages here.
                for (Message message : fragment.allItems) {
                    message.isFlagged = false;
                }
                fragment.allItems.clear();
                fragment.getMessageState().viewMode = 1;
                // The list view or its adapter may be absent, in which case only the toolbar and
                // selection controls are updated.
                RecyclerView recyclerView = (RecyclerView) fragment._$_findCachedViewById(R.id.rcvMessages);
                if (recyclerView != null) {
                    RecyclerView.Adapter recyclerView_Adapter = recyclerView.getAdapter();
                    if (recyclerView_Adapter != null) {
                        recyclerView_Adapter.notifyDataSetChanged();
                    }
                }
                fragment.showPageToolbar();
                fragment.updateSelectionOption();
                return;
            }
            case 1: {
                MessagingFragment fragment = this.owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // Toggles between selecting every message and selecting none
                boolean select_all = !(fragment.allItems.size() == fragment.selectedItems.size());
                fragment.allItems.clear();

                for (Message message : fragment.selectedItems) {
                    message.isFlagged = select_all;
                    if (select_all) {
                        fragment.allItems.add(message);
                    }
                }
                RecyclerView recyclerView2 = (RecyclerView) fragment._$_findCachedViewById(R.id.rcvMessages);
                if (recyclerView2 != null) {
                    RecyclerView.Adapter recyclerView_Adapter = recyclerView2.getAdapter();
                    if (recyclerView_Adapter != null) {
                        recyclerView_Adapter.notifyDataSetChanged();
                    }
                }
                fragment.showPageToolbar();
                fragment.updateSelectionUi();
                return;
            }
            case 2: {
                MessagingFragment fragment = this.owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.allItems.clear();

                NavItem selectedType2 = fragment.selectedNotificationType;
                if (selectedType2 == null) {
                    Preconditions.throwUninitialized("selectedNotificationType");
                    throw null;
                }
                fragment.switchNotificationType(selectedType2);
                return;
            }
            default: {
                MessagingFragment fragment = this.owner;
                Preconditions.checkNotNullParameter(fragment, "this$0");

                // The filter is attached only when inboxResponse is non-null, so the filter screen
                // may receive an empty bundle.
                MessageCategories filter = fragment.inboxResponse;
                Bundle params = new Bundle();
                if (filter != null) {
                    params.putParcelable("com.pelnelio.scm.FILTER", filter);
                }

                // The static listener is set before navigation, so it already points at this
                // fragment when the filter screen opens.
                MessageFilterFragment.listener = fragment;

                Navigator navigator = Navigator.instance;
                Context context = fragment.getContext();
                Preconditions.checkNotNull(context);
                navigator.openScreen(context, "MESSAGE_FILTER", params);
                return;
            }
        }
    }
}
