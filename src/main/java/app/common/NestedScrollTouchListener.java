/*
 * Lets a focused EditText inside a scrolling parent scroll its own text, by asking the parent to
 * stop intercepting touches while the field has focus.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class NestedScrollTouchListener implements View.OnTouchListener {
    public final EditText editText;

    public NestedScrollTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override  // android.view.View$OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        EditText editText = this.editText;
        checks.Preconditions.checkNotNullParameter(editText, "$this_enableNestedScroll");
        boolean hasFocus = editText.hasFocus();
        boolean handled = false;
        if (hasFocus) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // 255 masks out the pointer index and 8 is ACTION_SCROLL. For that event the parent
            // may intercept again, and the event counts as handled.
            if ((event.getAction() & 255) == 8) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                handled = true;
            }
        }
        return handled;
    }
}
