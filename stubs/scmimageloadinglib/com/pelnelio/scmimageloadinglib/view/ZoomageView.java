// Stand-in for the maker's image loading library (com.pelnelio.scmimageloadinglib): no package
// registry here serves it. Own code written from the app's calls; members the app calls only.
package com.pelnelio.scmimageloadinglib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view for full-screen images; keeps the tap flags its gesture listener sets. */
public class ZoomageView extends AppCompatImageView {

    /** Set by the gesture listener on a single tap. */
    public boolean singleTapDetected = false;
    /** Set by the gesture listener when a double tap ends. */
    public boolean doubleTapDetected = false;

    public ZoomageView(Context context) {
        super(context);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
