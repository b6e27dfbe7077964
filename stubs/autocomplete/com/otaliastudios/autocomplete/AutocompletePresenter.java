// Stand-in for otaliastudios Autocomplete (com.otaliastudios.autocomplete): no package registry here serves it.
// Only the members the app calls: the presenter gets the typed query, picks go to the callback.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

/** Gives the popup content and answers queries; tells the popup when an item is picked. */
public abstract class AutocompletePresenter<T> {

    private final Context context;
    private boolean isShowing;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /** Set by Autocomplete: where picked items go. */
    protected void registerClickProvider(ClickProvider<T> provider) {
    }

    /** Size of the popup. */
    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    /** The popup content. */
    protected abstract ViewGroup getView();

    protected void onViewShown() {
    }

    /** The text to search for changed. */
    protected abstract void onQuery(CharSequence query);

    protected void onViewHidden() {
    }

    protected boolean isShowing() {
        return isShowing;
    }

    final void showView() {
        isShowing = true;
        onViewShown();
    }

    final void hideView() {
        isShowing = false;
        onViewHidden();
    }

    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int maxWidth = Integer.MAX_VALUE;
        public int maxHeight = Integer.MAX_VALUE;
    }

    public interface ClickProvider<T> {
        void click(T item);
    }
}
