/*
 * Turns detector callbacks into tap flags on the zoom view. A lifted single tap sets
 * singleTapDetected, a double tap clears it and sets doubleTapDetected on its ACTION_UP, and a
 * confirmed single tap clears it again.
 */
package zoom.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelnelio.scmimageloadinglib.view.ZoomageView;

import checks.Preconditions;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomageView zoomView;

    public ZoomGestureListener(ZoomageView view) {
        this.zoomView = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Preconditions.checkNotNullParameter(e, "e");
        // Returning true claims the down event, so the detector's onTouchEvent reports it as
        // handled.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Preconditions.checkNotNullParameter(e, "e");
        zoomView.singleTapDetected = true;
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Preconditions.checkNotNullParameter(e, "e");
        // Runs for each event of the second tap; only its ACTION_UP marks a double tap, while
        // every one of them clears the single-tap flag.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            zoomView.doubleTapDetected = true;
        }
        zoomView.singleTapDetected = false;
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Preconditions.checkNotNullParameter(e, "e");
        zoomView.singleTapDetected = false;
        return false;
    }
}
