/*
 * Base type for one kind of row. In mode 0, MultiTypeAdapter asks it whether it claims a position,
 * then has it create a holder and bind that holder. Each method forwards to its twin, so a
 * subclass must override at least one of each pair, or the two keep calling each other until the
 * stack overflows.
 */
package ui.adapter.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One kind of row of a MultiTypeAdapter. Delegates implement each step under one of two names
 * (isForViewType or isForItem, onCreateViewHolder or createViewHolder, onBindViewHolder or
 * bindViewHolder); each name calls the other, so a delegate implements the one it uses.
 */
public abstract class AdapterDelegate<T> {
    /**
     * Returning true makes MultiTypeAdapter use this delegate's key as the row's view type.
     */
    public boolean isForViewType(T items, int position) {
        return isForItem(items, position);
    }

    public boolean isForItem(T items, int position) {
        return isForViewType(items, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position,
                                 RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindViewHolder(items, position, holder, payloads);
    }

    public void bindViewHolder(T items, int position,
                               RecyclerView.ViewHolder holder, List<Object> payloads) {
        onBindViewHolder(items, position, holder, payloads);
    }
}
