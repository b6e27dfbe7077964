/*
 * Hides a bottom bar as content scrolls and keeps a Snackbar above it, inside a CoordinatorLayout.
 * layoutDependsOn re-anchors each Snackbar to the top of the child as a side effect.
 * onStartNestedScroll accepts vertical scrolls and cancels any running animator. onNestedPreScroll
 * then moves the child down or up by each scroll delta.
 */
package com.pelnelio.scm.application.widget.bottomnavigation

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
import kotlin.math.max
import kotlin.math.min

class BottomNavigationBehavior<V : View>(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<V>(context, attrs) {

    var animator: ValueAnimator? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout && dependency.layoutParams is CoordinatorLayout.LayoutParams) {
            (dependency.layoutParams as CoordinatorLayout.LayoutParams).apply {
                anchorGravity = Gravity.TOP
                gravity = Gravity.TOP
                anchorId = child.id
                dependency.layoutParams = this
            }
        }
        // Returning false means no dependent-view callbacks are ever set up; the Snackbar's
        // changed layout params are the only effect.
        return false
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Only a purely vertical axis value passes, so horizontal or mixed scrolls are never
        // followed.
        if (axes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            animator?.cancel()
            return true
        }
        return false
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Clamped to 0..height. For example, with height 150, translationY 100 and dy 80, the sum
        // 180 is capped at 150 (fully hidden); dy -120 gives -20, raised to 0. consumed is left
        // untouched, so the scrolling view still gets the whole dy.
        child.translationY = max(0F, min(child.height.toFloat(), child.translationY + dy))
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
    }

}
