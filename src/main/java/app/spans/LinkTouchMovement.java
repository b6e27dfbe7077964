/*
 * A LinkMovementMethod shared as a lazily created singleton that tracks which LinkSpans is under
 * the finger. On press it marks that span pressed and selects its text. Moving off the span
 * cancels the press. On any other action it unpresses the span, lets LinkMovementMethod handle the
 * event (on ACTION_UP that clicks the span at the touch point), and clears the selection.
 */
package app.spans;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import checks.Preconditions;

public final class LinkTouchMovement extends LinkMovementMethod {
    /**
     * A single instance serves every view that calls getInstance, so activeSpan tracks only one
     * touch at a time.
     */
    public static LinkTouchMovement instance;
    public LinkSpans activeSpan;

    private LinkTouchMovement() {
    }

    public static final LinkTouchMovement getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovement();
        }
        LinkTouchMovement linkTouchMovement = instance;
        // instance was just assigned if it was null, so this test passes and the throw after it is
        // not reached.
        if (linkTouchMovement != null) {
            return linkTouchMovement;
        }
        Preconditions.throwUninitialized("instance");
        throw null;
    }

    public final LinkSpans findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Maps the touch into layout coordinates by removing padding and adding scroll. For
        // example, x 120 with left padding 20 and scrollX 0 gives 100.
        float scrollX = event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        float scrollY = event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int lineForVertical = layout.getLineForVertical((int) scrollY);
        int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, scrollX);
        // Only the first span touching the offset is tested, and the bounds check confirms the
        // offset lies within its start and end.
        Object[] spans = buffer.getSpans(offsetForHorizontal, offsetForHorizontal, LinkSpans.class);
        Preconditions.checkValueNotNull(spans, "spannable.getSpans(posit…lickableSpan::class.java)");
        LinkSpans[] linkSpansArr = (LinkSpans[]) spans;
        boolean insideSpan = false;
        if (linkSpansArr.length != 0) {
            if (offsetForHorizontal >= buffer.getSpanStart(linkSpansArr[0]) && offsetForHorizontal <= buffer.getSpanEnd(linkSpansArr[0])) {
                insideSpan = true;
            }
            if (insideSpan) {
                return linkSpansArr[0];
            }
        }
        return null;
    }

    @Override // android.text.method.LinkMovementMethod, android.text.method.MovementMethod
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Null arguments are swallowed and the event is reported as handled.
        if (widget == null || buffer == null || event == null) {
            return true;
        }
        // Any unmasked action value other than ACTION_DOWN and ACTION_MOVE ends the touch.
        int action = event.getAction();
        // A press on a span marks it pressed and selects its range; a press elsewhere stores null.
        if (action == MotionEvent.ACTION_DOWN) {
            LinkSpans touchedSpan = findSpanAt(widget, buffer, event);
            this.activeSpan = touchedSpan;
            if (touchedSpan != null) {
                if (touchedSpan != null) {
                    touchedSpan.pressed = true;
                }
                Selection.setSelection(buffer, buffer.getSpanStart(this.activeSpan), buffer.getSpanEnd(this.activeSpan));
            }
        } else if (action != MotionEvent.ACTION_MOVE) {
            LinkSpans linkSpans = this.activeSpan;
            if (linkSpans != null) {
                if (linkSpans != null) {
                    linkSpans.pressed = false;
                }
                // super is called only when a span was pressed, so a release that began off every
                // span never clicks.
                super.onTouchEvent(widget, buffer, event);
            }
            this.activeSpan = null;
            Selection.removeSelection(buffer);
        } else {
            // Moving to a different span or off text cancels the press. Because activeSpan is
            // cleared, returning to the span does not press it again.
            LinkSpans touchedSpan = findSpanAt(widget, buffer, event);
            LinkSpans currentSpan = this.activeSpan;
            if (currentSpan != null && touchedSpan != currentSpan) {
                if (currentSpan != null) {
                    currentSpan.pressed = false;
                }
                this.activeSpan = null;
                Selection.removeSelection(buffer);
            }
        }
        // Every event is consumed, including those that touch no span.
        return true;
    }
}
