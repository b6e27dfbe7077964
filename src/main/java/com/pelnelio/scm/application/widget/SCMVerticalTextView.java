/*
 * Text view drawn turned by 90 degrees so that its text runs vertically. Measuring swaps width and
 * height. onDraw rotates the canvas and draws the text layout itself instead of calling the
 * superclass. topDown picks the reading direction.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

public final class SCMVerticalTextView extends SCMTextView {
    public boolean topDown;

    public SCMVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int gravity = getGravity();
        boolean bottomAligned = Gravity.isVertical(gravity) && (gravity & 112) == 80;
        // Bottom vertical gravity is moved to top, keeping the horizontal part
        if (bottomAligned) {
            setGravity((gravity & 7) | 48);
        }
        this.topDown = !bottomAligned;
        // topDown ends up false whichever way the gravity was set, so text reads bottom to top
        // until setTopDown(true) is called.
        this.topDown = false;
    }

    public final boolean getTopDown() {
        return this.topDown;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        canvas.save();
        // Top-down shifts right by the width and turns clockwise; otherwise the canvas shifts down
        // by the height and turns counterclockwise. Either way the layout's origin lands on a
        // corner inside the view.
        if (this.topDown) {
            canvas.translate(getWidth(), 0.0f);
            canvas.rotate(90.0f);
        } else {
            canvas.translate(0.0f, getHeight());
            canvas.rotate(-90.0f);
        }
        // Padding offsets apply in the rotated frame.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with swapped specs, then swap the result for the rotated text
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Example: text needing 200 by 40 pixels measures 200 wide and 40 tall, then reports 40
        // wide and 200 tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    public final void setTopDown(boolean topDown) {
        this.topDown = topDown;
    }
}
