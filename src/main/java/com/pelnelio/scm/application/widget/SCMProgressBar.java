/*
 * Progress bar that tints its indeterminate drawable from attribute 0 (default: the theme's
 * secondary color) and reports each progress change to one optional listener. Both setProgress
 * overloads call the listener after the superclass has stored the value, so the listener reads the
 * new progress.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import res.StringResolver;

import app.common.ThemeColors;

public final class SCMProgressBar extends ProgressBar {
    /**
     * Only one listener is held; setting another replaces it, and null stops notifications.
     */
    public OnProgressBarChangeListener progressChangeListener;

    public interface OnProgressBarChangeListener {
        void onProgressChanged(SCMProgressBar progressBar);
    }

    public SCMProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StringResolver.SCMProgressBar);
        int progressColor = typedArray.getColor(0, Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor()));
        typedArray.recycle();
        setProgressColor(progressColor);
    }

    private final void setProgressColor(int progressColor) {
        // MULTIPLY scales the drawable's own colors by the tint, so white areas take the tint and
        // black stays black. The determinate progress drawable is not tinted.
        getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
    }

    public final void setOnProgressBarChangeListener(OnProgressBarChangeListener onProgressBarChangeListener) {
        this.progressChangeListener = onProgressBarChangeListener;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        // Copied into a local before the null check. Until a listener is set the field is null and
        // nothing is called.
        OnProgressBarChangeListener onProgressBarChangeListener = this.progressChangeListener;
        if (onProgressBarChangeListener != null) {
            onProgressBarChangeListener.onProgressChanged(this);
        }
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        super.setProgress(progress, animate);
        OnProgressBarChangeListener onProgressBarChangeListener = this.progressChangeListener;
        if (onProgressBarChangeListener != null) {
            onProgressBarChangeListener.onProgressChanged(this);
        }
    }

}
