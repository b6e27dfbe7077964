/*
 * Holds adapter delegates keyed by view type in a sparse array; both registration calls return the
 * manager, so registrations can be chained.
 */
package ui.adapter.delegate;

import androidx.collection.SparseArrayCompat;

import java.util.Collections;
import java.util.List;

/**
 * The delegates of a MultiTypeAdapter by view type: the adapter asks each one in turn whether it
 * shows the item at a position, and lets the one that does create and bind its view holder.
 */
public class DelegateManager<T> {
    /**
     * Payloads handed to a delegate on a full bind.
     */
    public static final List<Object> payloads = Collections.emptyList();

    /**
     * Keyed by view type; SparseArrayCompat.get returns null for a type nobody registered.
     */
    public final SparseArrayCompat<AdapterDelegate<?>> delegatesByType = new SparseArrayCompat<>();

    /**
     * Registers the delegate for the view type; a second delegate for the same type replaces the
     * first.
     */
    public DelegateManager<T> addDelegate(int viewType, AdapterDelegate<?> delegate) {
        delegatesByType.put(viewType, delegate);
        return this;
    }

    /**
     * Alias of addDelegate, with the same rule that a later delegate replaces an earlier one for
     * that type.
     */
    public DelegateManager<T> register(int viewType, AdapterDelegate<?> delegate) {
        return addDelegate(viewType, delegate);
    }
}
