/*
 * Long-press handler that flips the row message's flagged state in place in any view mode, then
 * reports it to the listener if one is set.
 */
package app.messages.ui;

import android.view.View;

import app.messages.Message;

import checks.Preconditions;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final MessageListAdapter.MessageItemViews.MessageItemData data;
    public final MessageListAdapter.MessageActionListener listener;
    public final int position;

    public MessageLongClickListener(MessageListAdapter.MessageItemViews.MessageItemData data, MessageListAdapter.MessageActionListener listener, int position) {
        this.data = data;
        this.listener = listener;
        this.position = position;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        MessageListAdapter.MessageItemViews.MessageItemData data = this.data;
        MessageListAdapter.MessageActionListener listener = this.listener;
        int position = this.position;
        Preconditions.checkNotNullParameter(data, "$data");
        Message message = data.message;
        // The same Message object the adapter binds is changed, so the checkbox shows the new
        // state on the next bind.
        message.isFlagged ^= true;
        if (listener != null) {
            listener.onItemFlagChanged(message, position);
        }
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
