/*
 * On every global layout pass, estimates whether the soft keyboard is showing and reports changes
 * through the callback. It compares the root view's height with the visible window frame, converts
 * the hidden height to dp using the detector's density, and stores the result in the detector's
 * isKeyboardOpen. Because the result is stored there, the callback fires only when the state
 * changes.
 */
package app.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import checks.Preconditions;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardVisibilityDetector.KeyboardCallback callback;
    public final KeyboardVisibilityDetector detector;
    public final View rootView;

    public KeyboardLayoutListener(View view, KeyboardVisibilityDetector keyboardVisibilityDetector, KeyboardVisibilityDetector.KeyboardCallback keyboardCallback) {
        this.rootView = view;
        this.detector = keyboardVisibilityDetector;
        this.callback = keyboardCallback;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.rootView;
        KeyboardVisibilityDetector.KeyboardCallback keyboardCallback = this.callback;
        KeyboardVisibilityDetector keyboardVisibilityDetector = this.detector;
        Preconditions.checkNotNullParameter(view, "$rootView");
        Preconditions.checkNotNullParameter(keyboardVisibilityDetector, "this$0");
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        boolean isOpen = false;
        // More than 200dp of hidden window height counts as an open keyboard
        if (((float) (view.getRootView().getHeight() - (rect.bottom - rect.top))) / keyboardVisibilityDetector.density > 200.0f) {
            isOpen = true;
        }
        if (keyboardCallback != null) {
            KeyboardVisibilityDetector.KeyboardCallback keyboardCallback2 = keyboardCallback;
            // A null isKeyboardOpen means nothing has been reported yet, so the first layout pass
            // always reports, even when the keyboard is closed.
            if (keyboardVisibilityDetector.isKeyboardOpen == null || !Preconditions.areEqual(Boolean.valueOf(isOpen), keyboardVisibilityDetector.isKeyboardOpen)) {
                keyboardVisibilityDetector.isKeyboardOpen = Boolean.valueOf(isOpen);
                keyboardCallback2.onKeyboardVisibilityChanged(isOpen);
            }
        }
    }
}
