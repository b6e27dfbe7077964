/*
 * Holds a two-argument initializer and a volatile value slot; nothing here fills the slot.
 */
package app.network;

import kotlin.jvm.functions.Function2;

public class LazyHolder<T, A, B> {
    public Function2<? super A, ? super B, ? extends T> initializer;
    public volatile T value;

    public LazyHolder(final Function2<? super A, ? super B, ? extends T> initializer) {
        this.initializer = initializer;
    }
}
