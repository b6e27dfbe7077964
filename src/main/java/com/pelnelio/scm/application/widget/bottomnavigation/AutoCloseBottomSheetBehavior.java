/*
 * A bottom-sheet behavior that can turn off all user dragging and that reports taps landing
 * outside the expanded sheet. Each touch and nested-scroll override checks touchEnabled first and
 * only then hands off to BottomSheetBehavior. When touchEnabled is false, those overrides return
 * false or do nothing, so the sheet never moves under the finger while other views still get the
 * events. Outside taps are detected in onInterceptTouchEvent and reported through the single
 * listener field; a null listener means nothing is reported.
 */
package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class AutoCloseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * When false, every override below skips super, which turns off dragging, flinging and nested
     * scrolling of the sheet; programmatic state changes are not affected by this flag.
     */
    public boolean touchEnabled;

    /**
     * Called at most once per gesture, from the ACTION_DOWN check; may be null.
     */
    public OnOutsideTouchListener outsideTouchListener;

    public AutoCloseBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchEnabled = true;
    }

    // Reports a touch that lands outside the sheet while the sheet is in state 3.
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        // Only ACTION_DOWN is checked, so one gesture reports at most once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Read once into a local so the null check and the call below use the same listener.
            OnOutsideTouchListener onOutsideTouchListener = outsideTouchListener;
            // State 3 is BottomSheetBehavior.STATE_EXPANDED, so collapsed, hidden or settling
            // sheets never report outside taps.
            if (getState() == 3) {
                Rect rect = new Rect();
                child.getGlobalVisibleRect(rect);
                // Raw coordinates are truncated to int before the hit test against the sheet's
                // visible rect.
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY()) && onOutsideTouchListener != null) {
                    onOutsideTouchListener.onOutsideTouch();
                }
            }
        }
        // Returning false does not claim the gesture, so the touch continues to the sheet's
        // children and siblings.
        return touchEnabled ? super.onInterceptTouchEvent(coordinatorLayout, child, event) : false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return touchEnabled ? super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY) : false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        // When disabled, nothing is written to consumed, so the nested scrolling child keeps the
        // whole scroll distance.
        if (touchEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        if (!touchEnabled) {
            return false;
        }
        // super resets the last nested scroll distance and flag, and accepts only when the
        // vertical axis bit (2) is set; horizontal-only scrolls are left to other views.
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        // Skipped when disabled so the sheet does not settle to a new state at the end of a scroll
        // it never followed.
        if (touchEnabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        return touchEnabled ? super.onTouchEvent(coordinatorLayout, child, event) : false;
    }

    public interface OnOutsideTouchListener {
        void onOutsideTouch();
    }
}
