// Stand-in for otaliastudios Autocomplete (com.otaliastudios.autocomplete): no package registry here serves it.
// Only the members the app calls: the presenter gets the typed query, picks go to the callback.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A presenter whose popup content is a RecyclerView with the subclass's adapter. */
public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {

    private RecyclerView recycler;
    private ClickProvider<T> clicks;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected final void registerClickProvider(ClickProvider<T> provider) {
        this.clicks = provider;
    }

    @Override
    protected ViewGroup getView() {
        recycler = new RecyclerView(getContext());
        RecyclerView.Adapter<?> adapter = instantiateAdapter();
        // No observer is put on the adapter, so data changes never resize the popup by themselves;
        // the library registers one that relays them as layout changes.
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(instantiateLayoutManager());
        return recycler;
    }

    @Override
    protected void onViewHidden() {
        recycler = null;
    }

    protected final RecyclerView getRecyclerView() {
        return recycler;
    }

    /** Hands a picked item to the popup, which passes it to the callback. */
    protected final void dispatchClick(T item) {
        if (clicks != null) {
            clicks.click(item);
        }
    }

    /** The content changed size; the popup lays it out again. */
    protected final void dispatchLayoutChange() {
        if (recycler != null) {
            recycler.requestLayout();
        }
    }

    /** The adapter of the list. */
    protected abstract RecyclerView.Adapter<?> instantiateAdapter();

    protected RecyclerView.LayoutManager instantiateLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }
}
