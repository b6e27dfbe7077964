// Stand-in for the maker's media picker library (com.pelnelio.mediapicker): no package registry
// here serves it. Own code written from the app's calls; members the app calls only.
package com.pelnelio.mediapicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/** A bar at the bottom of the picker; slides out with INTERPOLATOR. */
public class SnackBarView extends RelativeLayout {

    /** Interpolator of the bar's slide animations. */
    public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /** Whether the bar counts as shown. */
    public boolean showing = false;

    public SnackBarView(Context context) {
        super(context);
    }

    public SnackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnackBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
