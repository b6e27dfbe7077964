/*
 * The listener and the view are stored at construction, and run later calls the listener's onClick
 * with that view. This lets a click be delivered after a delay by posting or scheduling the
 * runnable. The listener must not be null when run is called.
 */
package picker;

import android.view.View;

/**
 * Delivers a click later, e.g. when the snack bar's slide-out animation ends: runs the listener
 * with the clicked view. kind is the caller's variant (2: the snack bar action).
 */
public final class ClickRunnable implements Runnable {
    public final View.OnClickListener listener;
    public final View view;
    public final int kind;

    public ClickRunnable(View.OnClickListener listener, View view, int kind) {
        this.listener = listener;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onClick(view);
    }
}
