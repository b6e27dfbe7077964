/*
 * Click handler for one message row, built at bind time with the adapter's view mode, listener,
 * row data and adapter position. Action 1 reports the row as opened. Any other action flips the
 * message's flagged state in place and then reports the change. A null listener still lets the
 * flag toggle happen, with nothing reported.
 */
package app.messages.ui;

import android.view.View;

import app.messages.Message;

import checks.Preconditions;

public final class MessageClickListener implements View.OnClickListener {
    public final int action;
    public final MessageListAdapter.MessageActionListener listener;
    public final MessageListAdapter.MessageItemViews.MessageItemData data;
    public final int position;

    public MessageClickListener(int action, MessageListAdapter.MessageActionListener listener, MessageListAdapter.MessageItemViews.MessageItemData data, int position) {
        this.action = action;
        this.listener = listener;
        this.data = data;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        MessageListAdapter.MessageActionListener listener = this.listener;
        MessageListAdapter.MessageItemViews.MessageItemData data = this.data;
        int position = this.position;
        Preconditions.checkNotNullParameter(data, "$data");
        // action carries the adapter's viewMode, so 1 means normal browsing and every other value
        // means selection mode.
        if (action == 1) {
            if (listener != null) {
                listener.onItemOpened(data.message, position);
            }
        } else {
            Message message = data.message;
            // The toggle changes the Message object itself before the callback runs, so the
            // listener already sees the new flag value.
            message.isFlagged ^= true;
            if (listener != null) {
                listener.onItemFlagChanged(message, position);
            }
        }
    }
}
