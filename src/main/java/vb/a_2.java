package vb;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.adapter.delegate.AdapterDelegate;

/**
 * AdapterDelegate under its shrunk name: c = isForViewType, d = onBindViewHolder, e =
 * onCreateViewHolder. Each shrunk name and its full name call each other, so a delegate overrides
 * the one it uses.
 */
public abstract class a_2 extends AdapterDelegate<Object> {

    @Override
    public boolean isForViewType(Object items, int position) {
        return c(items, position);
    }

    public boolean c(Object items, int position) {
        return super.isForViewType(items, position);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        d(items, position, holder, payloads);
    }

    public void d(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        super.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return e(parent);
    }

    public RecyclerView.ViewHolder e(ViewGroup parent) {
        return super.onCreateViewHolder(parent);
    }
}
