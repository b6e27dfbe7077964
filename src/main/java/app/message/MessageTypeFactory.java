/*
 * Zero-argument factory, shared through its single INSTANCE, that builds a new LoadMoreAdapter
 * load-more row model each time it is invoked.
 */
package app.message;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import review.LoadMoreAdapter;

public final class MessageTypeFactory extends Lambda implements Function0 {
    public static final MessageTypeFactory INSTANCE = new MessageTypeFactory();

    public MessageTypeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LoadMoreAdapter.LoadMoreModule.LoadMoreModuleData(null, 1);
    }
}
