/*
 * Captures the listener, row data, position and list kind when the row is bound; on a tap it
 * passes data.message and that position to onAttachmentClick.
 */
package click;

import android.view.View;

import app.messages.ui.MessageListAdapter;

/**
 * Tap on a message row's attachment icon: reports the row's message and position to the list
 * listener, apart from the row's own open and flag clicks. kind picks the list (4: messages).
 */
public final class AttachmentClickListener implements View.OnClickListener {
    public final MessageListAdapter.MessageActionListener listener;
    public final MessageListAdapter.MessageItemViews.MessageItemData data;
    public final int position;
    public final int kind;

    public AttachmentClickListener(MessageListAdapter.MessageActionListener listener, MessageListAdapter.MessageItemViews.MessageItemData data, int position, int kind) {
        this.listener = listener;
        this.data = data;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 4, or a missing listener, makes the tap do nothing rather than fail.
        if (kind == 4 && listener != null) {
            listener.onAttachmentClick(data.message, position);
        }
    }
}
