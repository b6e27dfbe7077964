/*
 * Zero-argument Kotlin function whose invoke builds a new, empty MessageItemViews; the adapter
 * gives the shared INSTANCE to its lazy holder.
 */
package app.messages.ui;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class MessageItemViewsFactory extends Lambda implements Function0 {
    public static final MessageItemViewsFactory INSTANCE = new MessageItemViewsFactory();
    @Override
    public Object invoke() {
        return new MessageListAdapter.MessageItemViews();
    }

    public MessageItemViewsFactory() {
        super(0);
    }
}
