/*
 * Holds the state shared with KeyboardLayoutListener: the screen density used to turn pixel
 * heights into dp, the last reported keyboard state and the callback. The constructor builds the
 * listener for the given root view and keeps it in layoutListener. The listener reads density at
 * each layout, so setting density after the listener is created is enough.
 */
package app.common;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityDetector {
    public Boolean isKeyboardOpen;
    public KeyboardCallback callback;
    public float density = 1.0f;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public View rootView;

    public interface KeyboardCallback {
        void onKeyboardVisibilityChanged(boolean visible);
    }

    public KeyboardVisibilityDetector(Context context, View view, KeyboardCallback keyboardCallback) {
        KeyboardLayoutListener listener = new KeyboardLayoutListener(view, this, keyboardCallback);
        this.layoutListener = listener;
        this.rootView = view;
        this.density = context.getResources().getDisplayMetrics().density;
        this.callback = keyboardCallback;
    }
}
