/*
 * Observes the detail screen's view-model output, chosen by action. Action 0 receives the message
 * list: progress is hidden, messageItems is replaced and the adapter redraws. Any other action
 * receives an error text, hides progress and shows the text in an alert whose button closes the
 * screen through MessageClickListener action 1.
 */
package app.message;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.common.DialogHelper;
import app.common.ScmAlertDialog;

public final class MessageListObserver implements Observer {

    public final int action;
    public final MessageDetailFragment fragment;

    public MessageListObserver(MessageDetailFragment messageDetailFragment, int action) {
        this.action = action;
        this.fragment = messageDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                MessageDetailFragment fragment = this.fragment;
                // The observed value must be a List here and a String in the default branch; any
                // other type fails the cast.
                List list = (List) obj;
                fragment.hideProgress();
                // Clear then addAll replaces the contents while keeping the fragment's list
                // object.
                fragment.messageItems.clear();
                fragment.messageItems.addAll(list);
                RecyclerView.Adapter adapter = fragment.messageAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                MessageDetailFragment fragment = this.fragment;
                String text = (String) obj;
                fragment.hideProgress();
                ScmAlertDialog.DialogHelper companion = ScmAlertDialog.helper;
                FragmentActivity activity = fragment.getActivity();
                // Requires the fragment to be attached to an activity.
                Intrinsics.checkNotNull(activity);
                DialogHelper.Companion.showAlert(companion, text, activity, null, false, null,
                        new MessageClickListener(fragment, 1), null, null, null, null, false, 2012);
                return;
            }
        }
    }
}
