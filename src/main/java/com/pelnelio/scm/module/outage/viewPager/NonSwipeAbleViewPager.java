/*
 * A ViewPager that takes no user swipes until setSwipeEnable(true) is called; swipeEnabled starts
 * false. While it is false, both touch hooks return false without calling super. The constructor
 * writes a FixedSpeedScroller into ViewPager's private field m by reflection. If that fails, the
 * stack trace is printed and the pager keeps its own scroller.
 */
package com.pelnelio.scm.module.outage.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import checks.Preconditions;

public class NonSwipeAbleViewPager extends ViewPager {
    public boolean swipeEnabled;

    public final class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int i, int i2, int i3, int i4, int i5) {
            // The requested duration is ignored and 350 ms is always used, so a one-page and a
            // three-page jump take equally long.
            super.startScroll(i, i2, i3, i4, 350);
        }
    }

    public NonSwipeAbleViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedHashMap<>();
        Class<ViewPager> cls = ViewPager.class;
        Preconditions.checkNotNull(context);
        // Swap the pager's scroller for one with a fixed scroll duration
        try {
            Field declaredField = cls.getDeclaredField("m");
            declaredField.setAccessible(true);
            declaredField.set(this, new FixedSpeedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The && short-circuits, so with swiping off super never sees the event and the touches
        // stay with the pages' children.
        return this.swipeEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.swipeEnabled && super.onTouchEvent(motionEvent);
    }

    public final void setSwipeEnable(boolean z) {
        this.swipeEnabled = z;
    }
}
