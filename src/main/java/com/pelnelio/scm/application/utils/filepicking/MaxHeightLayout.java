/*
 * A FrameLayout that limits its own measured height. The constructor reads two optional attributes
 * and turns them into one pixel cap, maxHeight, from an explicit dimension, a screen-height ratio,
 * or both. onMeasure then rewrites the incoming height spec so that the layout never grows past
 * that cap.
 */
package com.pelnelio.scm.application.utils.filepicking;

import com.sus.scm_cosd.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class MaxHeightLayout extends FrameLayout {

    /**
     * Defaults to 0.6 when the attribute is absent; the same value is the fallback passed to
     * getFloat.
     */
    public float maxHeightRatio = 0.6f;
    /**
     * After construction this holds pixels; zero here means no explicit height was given, so the
     * ratio alone decides.
     */
    public float maxHeight = 0;

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLayout);
        final int indexCount = a.getIndexCount();
        for(int i = 0; i < indexCount; i++){
            final int index = a.getIndex(i);
            // attribute 1: ratio of the screen height, attribute 0: explicit maximum height
            if(index == 1){
                maxHeightRatio = a.getFloat(index, 0.6f);
            }else if(index == 0){
                maxHeight = a.getDimension(index, 0);
            }
        }
        a.recycle();
        // never exceed the given ratio of the display height
        if(maxHeight <= 0){
            // With no explicit height, the default ratio and a 2000-pixel-tall display, the cap
            // becomes 0.6 * 2000 = 1200.
            maxHeight = maxHeightRatio * ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            return;
        }
        // On that display, an explicit 1500 is cut to 1200, while 800 stays 800.
        maxHeight = Math.min(maxHeight, maxHeightRatio * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            if(!(height <= maxHeight)){
                // The cast truncates, so a cap of 1200.7 gives 1200.
                height = (int)maxHeight;
            }
        }
        // Without a limit from the parent, the cap itself becomes the bound.
        if (mode == MeasureSpec.UNSPECIFIED){
            height = (int)maxHeight;
            mode = MeasureSpec.AT_MOST;
        }
        if(mode == MeasureSpec.AT_MOST){
            if(!(height <= maxHeight)){
                height = (int)maxHeight;
            }
        }
        // The original mode is kept, except UNSPECIFIED which becomes AT_MOST, so EXACTLY still
        // forces the clamped height and AT_MOST lets content stay smaller.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }
}
