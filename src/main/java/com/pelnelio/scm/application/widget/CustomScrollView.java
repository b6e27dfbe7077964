/*
 * Wraps ScrollView with a flag that, when off, makes it neither claim nor handle touches. A
 * dragged child then gets the whole gesture; setEnableScrolling(false) is meant to be called while
 * the drag lasts and true after it.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view whose scrolling can be switched off, so a child that is dragged (the thermostat
 * arc) keeps the touch.
 */
public class CustomScrollView extends ScrollView {
    private boolean enableScrolling = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without asking the parent class means the scroll view never takes the
        // gesture away from the child.
        return enableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach this view while scrolling is off are reported as unhandled and do not
        // move it.
        return enableScrolling && super.onTouchEvent(ev);
    }
}
