/*
 * Keeps a view, such as a floating button, above a Snackbar inside a CoordinatorLayout. Because
 * layoutDependsOn matches SnackbarLayout, the coordinator calls onDependentViewChanged whenever
 * the snackbar moves or resizes, and the view's translationY follows the snackbar's visible
 * height. When the snackbar is removed, the offset goes back to zero.
 */
package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public final class BottomNavigationFABBehavior extends CoordinatorLayout.Behavior<View> {
    public BottomNavigationFABBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View view, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    // Moves the view up by the snackbar's visible height; reports whether the position changed.
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View view, View dependency) {
        if (!(dependency instanceof Snackbar.SnackbarLayout)) {
            return false;
        }
        float translationY = view.getTranslationY();
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) dependency;
        // Negative height plus the snackbar's own slide offset. For example, a 48 px snackbar
        // sliding in at translationY 48 gives 0, and when fully shown at 0 it gives -48.
        float height = (-snackbarLayout.getHeight()) + snackbarLayout.getTranslationY();
        view.setTranslationY(height);
        // True only when the translation actually changed, so the coordinator is not told about a
        // move that did not happen.
        return translationY == height ^ true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, View view, View dependency) {
        view.setTranslationY(0.0f);
    }
}
