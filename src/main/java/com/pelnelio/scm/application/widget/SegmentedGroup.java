/*
 * Radio group whose buttons are drawn as joined segments; RadioGroup keeps at most one checked.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Row of radio buttons shown as joined segments; one segment is checked at a time.
 */
public class SegmentedGroup extends RadioGroup {
    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the segments out and draws them again after some of them were shown or hidden. */
    public void refreshSelection() {
        // Both calls are needed: the layout pass re-spaces the segments that are still visible,
        // and invalidate redraws them.
        requestLayout();
        invalidate();
    }
}
