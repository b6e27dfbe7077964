/*
 * Keeps references to running work in one list; clear only empties the list and does nothing to
 * the items themselves.
 */
package app.disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The work a view model has running (BaseViewModel.client, one bag per view model): each piece is
 * added as it starts and dropped when the view model is cleared. File download's SubscriptionHolder
 * (add) is the same bag.
 */
public final class DisposableBag {
    private final List<Object> items = new ArrayList<>();

    /**
     * Both methods lock the bag, so an add from another thread never interleaves with a clear.
     */
    public synchronized void add(Object item) {
        items.add(item);
    }

    public synchronized void clear() {
        items.clear();
    }
}
