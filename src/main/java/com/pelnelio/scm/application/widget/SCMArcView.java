/*
 * Draws a dial of radial tick marks as an Android view and lets the user set its value by touching
 * or dragging around the ring. onDraw computes the center and radius once after each size change,
 * and it stores the two hit-test rectangles that onTouchEvent reads, so touches only act after the
 * first draw. Touch input goes through angleOf and selectAngle into progress, invalidate asks for
 * a redraw, and onDraw then notifies the registered ProgressChangeListener. The animating flag
 * switches between a single arc of ticks from 40 to max and a two-half layout that shows progress
 * and secondaryProgress side by side; the two Handler-driven animation methods set this flag and
 * step the values.
 */
package com.pelnelio.scm.application.widget;

import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import res.StringResolver;

/**
 * Angles are in screen coordinates, where y grows downward, so they increase clockwise. The single
 * arc spans 270 degrees clockwise from 135 degrees (bottom-left) to 45 degrees (bottom-right),
 * which leaves a 90 degree opening at the bottom of the ring.
 */
public final class SCMArcView extends View {
    /**
     * Resolved once, when the class is initialized, through GlobalAccess, so the application
     * context must already be available when this class is first loaded; the color fields below
     * that call getAppContext are resolved again for each new instance.
     */
    public static final int redColor = GlobalAccess.getAppContext().getColor(R.color.red);
    public static final int coolStrokeColor = GlobalAccess.getAppContext().getColor(R.color.coolStrokeColor);
    public static final int defaultStrokeColor = Color.BLACK;
    public static final int defaultFinishedColor = Color.BLACK;
    public static final int whiteColor = Color.WHITE;
    /**
     * Used only as the stroke width of innerShadowPaint.
     */
    public static final float innerStrokeWidth = 2f;
    /**
     * These default sizes are in pixels and are passed as fallbacks when the matching styled
     * attribute is absent.
     */
    public static final float defaultCenterTextSize = 200f;
    public static final float defaultUnitTextSize = 100f;
    public static final float defaultBottomTextSize = 40f;
    public static final int blackTextColor = Color.BLACK;
    public static final int grayColor = Color.LTGRAY;
    public int shadowColor = whiteColor;
    /**
     * Created on the thread that constructs the view and shared by both animation methods. Each of
     * them removes all pending callbacks before posting, so starting one animation cancels any
     * other that is running.
     */
    public Handler handler = new Handler();
    /**
     * Milliseconds between animation steps; each step moves a value by exactly 1, so stepping from
     * 40 to 100 takes at least 60 times this delay.
     */
    public long animationDelay = 5;
    /**
     * In single mode ticks run from 40 to max, spaced 270/(max-40) degrees apart, so max must be
     * greater than 40 for that spacing to be finite; in dual mode the spacing is 270/(max-1).
     */
    public int max = 100;
    /**
     * Filled-tick limit and center number in single mode, and the left (cool) half in dual mode.
     * selectAngle writes values counted from 40 upward; setProgress stores any value without
     * clamping.
     */
    public int progress;
    /**
     * Read only by the dual layout, for the right (heat) half and its text; animateToProgress is
     * the only method here that writes it.
     */
    public int secondaryProgress;

    // Radial length of each tick line
    public float strokeHeight = 40f;

    // Color of the ticks up to the current progress
    public int progressColor = Color.GREEN;
    public int secondaryColor = redColor; // Filled ticks of the heat half in dual mode
    public int tertiaryColor = coolStrokeColor; // Filled ticks of the cool half in dual mode
    /**
     * Color of ticks past the current progress; setEnabled(true) copies it back into basePaint
     * after a disable.
     */
    public int baseColor = defaultStrokeColor;
    /**
     * Color of the short marker lines drawn inside the inner circle at the progress tick and at
     * the touch angle.
     */
    public int finishedStrokeColor = defaultFinishedColor;

    // Paints for the tick lines
    public Paint basePaint;
    public Paint progressPaint;
    public Paint secondaryPaint;
    public Paint tertiaryPaint;
    public Paint finishedPaint;

    // Paints for the shadow.
    public Paint outerShadowPaint;
    /**
     * Together with shadowPaint these fill three nested disks: shadowPaint the largest,
     * outerShadowPaint at 90 percent and innerShadowPaint at 80 percent of that radius, drawn in
     * that order so each smaller one covers the middle of the last.
     */
    public Paint innerShadowPaint;
    public Paint shadowPaint;
    public TextPaint centerTextPaint;
    /**
     * The six paints from leftFPaint through heatLabelPaint are used only by the dual layout in
     * onDraw; their sizes come from dimension resources and their colors from resources, or from
     * the stored text colors once setEnabled runs.
     */
    public TextPaint leftFPaint;
    public TextPaint coolLabelPaint;
    public TextPaint rightFPaint;
    public TextPaint progressValuePaint;
    public TextPaint heatValuePaint;
    public TextPaint heatLabelPaint;
    public TextPaint unitTextPaint;
    public TextPaint bottomTextPaint;
    public TextPaint dragPopUpPaint;

    /**
     * An empty centerText makes onDraw show the progress number instead.
     */
    public String centerText = "";
    public String bottomCenterText = "";
    public String bottomLeftText = "";
    public String bottomRightText = "";
    public String unitText = "";

    // The colors for the center text, unit text and the bottom texts
    public int centerTextColor = blackTextColor;
    /**
     * setEnabled(true) copies these four colors into the dual-layout paints. The constructor
     * colors those paints straight from resources, so these fields only take effect once
     * setEnabled is called.
     */
    public int bigTextColor = GlobalAccess.getAppContext().getColor(R.color.app_theme_color);
    public int smallTextColor = GlobalAccess.getAppContext().getColor(R.color.app_theme_color);
    public int redTextColor = GlobalAccess.getAppContext().getColor(R.color.red);
    public int redSmallTextColor = GlobalAccess.getAppContext().getColor(R.color.red);
    public int unitTextColor = blackTextColor;
    public int bottomTextColor = blackTextColor;

    // The disabled color for all the elements.
    public int disabledColor = grayColor;

    // The progress drag popup text color
    public int dragPopUpTextColor = blackTextColor;
    /**
     * Where the first tick of both layouts sits, pointing down and to the left; selectAngle
     * measures touch angles relative to it.
     */
    public final double startAngle = 135.0;
    /**
     * Non-null only while a touch is in progress: selectAngle sets it and a touch-up clears it.
     * While it is set, onDraw hides the usual progress marker and draws a marker and popup at this
     * angle instead.
     */
    public Double touchAngle;
    /**
     * Both rectangles are rebuilt on every draw and stay null until the first one, so onTouchEvent
     * ignores touches before then. A touch counts only if it lands outside innerRect and inside
     * outerRect.
     */
    public Rect innerRect;
    public Rect outerRect;
    /**
     * Center and radius are computed once per size change, while layoutDone is false, and reused
     * by every draw and by angleOf.
     */
    public float centerX;
    public float centerY;
    public int radius;
    /**
     * When false, no value popup is drawn next to the finger during a touch.
     */
    public boolean showMaxText = true;
    /**
     * Chooses the dual two-half layout when true. onTouchEvent ignores every event while it is
     * set.
     */
    public boolean animating;
    public int innerWidth;
    public int innerHeight;
    /**
     * Where the last touch-down happened; a move has to leave a 5 px box around this point before
     * it can change progress.
     */
    public float downX;
    public float downY;
    public final float touchSlop = 5;
    //The listener to inform the underlying classes of changes in the progress value
    public ProgressChangeListener progressListener;
    /**
     * Reset by onSizeChanged so that the next onDraw measures the view again.
     */
    public boolean layoutDone;
    /**
     * The progress value last reported to onProgressChanged; onDraw compares against it so the
     * listener fires once per change instead of on every frame. It starts at 0.
     */
    public int lastProgress;

    /**
     * Builds each paint with default colors and a 10 px stroke, then overrides sizes, colors and
     * texts from the styled attributes. Each attribute getter is given the default to use when
     * that attribute is missing from the layout.
     */
    public SCMArcView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize the dynamic paints.
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setColor(baseColor);
        Paint paint = this.basePaint;
        if (paint != null) {
            paint.setStyle(Paint.Style.STROKE);
        }
        Paint paint2 = this.basePaint;
        if (paint2 != null) {
            paint2.setStrokeWidth(10f);
        }
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.GREEN);
        Paint paint3 = this.progressPaint;
        if (paint3 != null) {
            paint3.setStyle(Paint.Style.STROKE);
        }
        Paint paint4 = this.progressPaint;
        if (paint4 != null) {
            paint4.setStrokeWidth(10f);
        }
        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setColor(Color.GREEN);
        Paint paint5 = this.secondaryPaint;
        if (paint5 != null) {
            paint5.setStyle(Paint.Style.STROKE);
        }
        Paint paint6 = this.secondaryPaint;
        if (paint6 != null) {
            paint6.setStrokeWidth(10f);
        }
        tertiaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tertiaryPaint.setColor(Color.GREEN);
        Paint paint7 = this.tertiaryPaint;
        if (paint7 != null) {
            paint7.setStyle(Paint.Style.STROKE);
        }
        Paint paint8 = this.tertiaryPaint;
        if (paint8 != null) {
            paint8.setStrokeWidth(10f);
        }
        finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        finishedPaint.setColor(finishedStrokeColor);
        Paint paint9 = this.finishedPaint;
        if (paint9 != null) {
            paint9.setStyle(Paint.Style.STROKE);
        }
        Paint paint10 = this.finishedPaint;
        if (paint10 != null) {
            paint10.setStrokeWidth(10f);
        }
        outerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint11 = this.outerShadowPaint;
        if (paint11 != null) {
            paint11.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        innerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint12 = this.innerShadowPaint;
        if (paint12 != null) {
            paint12.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        Paint paint13 = this.innerShadowPaint;
        if (paint13 != null) {
            paint13.setStrokeWidth(innerStrokeWidth);
        }
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint14 = this.shadowPaint;
        if (paint14 != null) {
            paint14.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        centerTextPaint = new TextPaint();
        TextPaint textPaint = this.centerTextPaint;
        if (textPaint != null) {
            textPaint.setColor(blackTextColor);
        }
        TextPaint textPaint2 = this.centerTextPaint;
        if (textPaint2 != null) {
            textPaint2.setTextSize(defaultCenterTextSize);
        }
        TextPaint textPaint3 = this.centerTextPaint;
        if (textPaint3 != null) {
            textPaint3.setAntiAlias(true);
        }
        leftFPaint = new TextPaint();
        TextPaint textPaint4 = this.leftFPaint;
        if (textPaint4 != null) {
            textPaint4.setColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color));
        }
        TextPaint textPaint5 = this.leftFPaint;
        if (textPaint5 != null) {
            textPaint5.setTextSize((int) AppUtils2.getDimension(R.dimen.textSize_18sp));
        }
        TextPaint textPaint6 = this.leftFPaint;
        if (textPaint6 != null) {
            textPaint6.setAntiAlias(true);
        }
        progressValuePaint = new TextPaint();
        TextPaint textPaint7 = this.progressValuePaint;
        if (textPaint7 != null) {
            textPaint7.setColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color));
        }
        TextPaint textPaint8 = this.progressValuePaint;
        if (textPaint8 != null) {
            textPaint8.setTextSize((int) AppUtils2.getDimension(R.dimen.textSize_30sp));
        }
        TextPaint textPaint9 = this.progressValuePaint;
        if (textPaint9 != null) {
            textPaint9.setAntiAlias(true);
        }
        coolLabelPaint = new TextPaint();
        TextPaint textPaint10 = this.coolLabelPaint;
        if (textPaint10 != null) {
            textPaint10.setColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color));
        }
        TextPaint textPaint11 = this.coolLabelPaint;
        if (textPaint11 != null) {
            textPaint11.setTextSize((int) AppUtils2.getDimension(R.dimen.textSize_18sp));
        }
        TextPaint textPaint12 = this.coolLabelPaint;
        if (textPaint12 != null) {
            textPaint12.setAntiAlias(true);
        }
        rightFPaint = new TextPaint();
        TextPaint textPaint13 = this.rightFPaint;
        if (textPaint13 != null) {
            textPaint13.setColor(GlobalAccess.getAppContext().getColor(R.color.app_theme_color));
        }
        TextPaint textPaint14 = this.rightFPaint;
        if (textPaint14 != null) {
            textPaint14.setTextSize((int) AppUtils2.getDimension(R.dimen.textSize_18sp));
        }
        TextPaint textPaint15 = this.rightFPaint;
        if (textPaint15 != null) {
            textPaint15.setAntiAlias(true);
        }
        heatValuePaint = new TextPaint();
        TextPaint textPaint16 = this.heatValuePaint;
        if (textPaint16 != null) {
            textPaint16.setColor(GlobalAccess.getAppContext().getColor(R.color.red));
        }
        TextPaint textPaint17 = this.heatValuePaint;
        if (textPaint17 != null) {
            textPaint17.setTextSize((int) AppUtils2.getDimension(R.dimen.textSize_30sp));
        }
        TextPaint textPaint18 = this.heatValuePaint;
        if (textPaint18 != null) {
            textPaint18.setAntiAlias(true);
        }
        heatLabelPaint = new TextPaint();
        TextPaint textPaint19 = this.heatLabelPaint;
        if (textPaint19 != null) {
            textPaint19.setColor(GlobalAccess.getAppContext().getColor(R.color.red));
        }
        TextPaint textPaint20 = this.heatLabelPaint;
        if (textPaint20 != null) {
            textPaint20.setTextSize((int) AppUtils2.getDimension(R.dimen.textSize_18sp));
        }
        TextPaint textPaint21 = this.heatLabelPaint;
        if (textPaint21 != null) {
            textPaint21.setAntiAlias(true);
        }
        unitTextPaint = new TextPaint();
        TextPaint textPaint22 = this.unitTextPaint;
        if (textPaint22 != null) {
            textPaint22.setColor(blackTextColor);
        }
        TextPaint textPaint23 = this.unitTextPaint;
        if (textPaint23 != null) {
            textPaint23.setTextSize(defaultUnitTextSize);
        }
        TextPaint textPaint24 = this.unitTextPaint;
        if (textPaint24 != null) {
            textPaint24.setAntiAlias(true);
        }
        bottomTextPaint = new TextPaint();
        TextPaint textPaint25 = this.bottomTextPaint;
        if (textPaint25 != null) {
            textPaint25.setColor(blackTextColor);
        }
        TextPaint textPaint26 = this.bottomTextPaint;
        if (textPaint26 != null) {
            textPaint26.setTextSize(defaultBottomTextSize);
        }
        TextPaint textPaint27 = this.bottomTextPaint;
        if (textPaint27 != null) {
            textPaint27.setAntiAlias(true);
        }
        dragPopUpPaint = new TextPaint();
        TextPaint textPaint28 = this.dragPopUpPaint;
        if (textPaint28 != null) {
            textPaint28.setColor(blackTextColor);
        }
        TextPaint textPaint29 = this.dragPopUpPaint;
        if (textPaint29 != null) {
            textPaint29.setTextSize(defaultBottomTextSize);
        }
        TextPaint textPaint30 = this.dragPopUpPaint;
        if (textPaint30 != null) {
            textPaint30.setAntiAlias(true);
        }
        // The numbers passed to the getters are indices into the StringResolver.SCMArcView
        // attribute array.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, StringResolver.SCMArcView);
        max = obtainStyledAttributes.getInt(16, 100);
        progress = obtainStyledAttributes.getInt(17, 0);
        // This width goes to the four tick paints only; finishedPaint keeps the 10 px it was given
        // above.
        float dimension = obtainStyledAttributes.getDimension(19, 10.0f);
        Paint paint15 = this.basePaint;
        if (paint15 != null) {
            paint15.setStrokeWidth(dimension);
        }
        Paint paint16 = this.progressPaint;
        if (paint16 != null) {
            paint16.setStrokeWidth(dimension);
        }
        Paint paint17 = this.secondaryPaint;
        if (paint17 != null) {
            paint17.setStrokeWidth(dimension);
        }
        Paint paint18 = this.tertiaryPaint;
        if (paint18 != null) {
            paint18.setStrokeWidth(dimension);
        }
        // Stroke height sets the length of every tick line and also shrinks the three shadow
        // disks, because getShadowCircleRadius subtracts it from the radius.
        strokeHeight = obtainStyledAttributes.getDimension(18, 40.0f);
        // Each text attribute replaces its field only when present and non-empty, so the field
        // keeps its empty default otherwise.
        if (!(obtainStyledAttributes.getString(5) == null || obtainStyledAttributes.getString(5).length() == 0)) {
            centerText = obtainStyledAttributes.getString(5);
        }
        TextPaint textPaint31 = this.centerTextPaint;
        if (textPaint31 != null) {
            textPaint31.setTextSize(obtainStyledAttributes.getDimension(7, defaultCenterTextSize));
        }
        if (!(obtainStyledAttributes.getString(20) == null || obtainStyledAttributes.getString(20).length() == 0)) {
            unitText = obtainStyledAttributes.getString(20);
        }
        TextPaint textPaint32 = this.unitTextPaint;
        if (textPaint32 != null) {
            textPaint32.setTextSize(obtainStyledAttributes.getDimension(22, defaultUnitTextSize));
        }
        TextPaint textPaint33 = this.bottomTextPaint;
        if (textPaint33 != null) {
            textPaint33.setTextSize(obtainStyledAttributes.getDimension(4, defaultBottomTextSize));
        }
        TextPaint textPaint34 = this.dragPopUpPaint;
        if (textPaint34 != null) {
            textPaint34.setTextSize(obtainStyledAttributes.getDimension(12, defaultBottomTextSize));
        }
        if (!(obtainStyledAttributes.getString(0) == null || obtainStyledAttributes.getString(0).length() == 0)) {
            bottomCenterText = obtainStyledAttributes.getString(0);
        }
        if (!(obtainStyledAttributes.getString(1) == null || obtainStyledAttributes.getString(1).length() == 0)) {
            bottomLeftText = obtainStyledAttributes.getString(1);
        }
        if (!(obtainStyledAttributes.getString(2) == null || obtainStyledAttributes.getString(2).length() == 0)) {
            bottomRightText = obtainStyledAttributes.getString(2);
        }
        shadowColor = obtainStyledAttributes.getColor(8, whiteColor);
        // Progress color replaces only progressPaint's green here; secondaryPaint and
        // tertiaryPaint get secondaryColor and tertiaryColor from their field initializers, since
        // no attribute sets them.
        progressColor = obtainStyledAttributes.getColor(14, -16711936);
        Paint paint19 = this.progressPaint;
        if (paint19 != null) {
            paint19.setColor(progressColor);
        }
        Paint paint20 = this.secondaryPaint;
        if (paint20 != null) {
            paint20.setColor(secondaryColor);
        }
        Paint paint21 = this.tertiaryPaint;
        if (paint21 != null) {
            paint21.setColor(tertiaryColor);
        }
        baseColor = obtainStyledAttributes.getColor(9, defaultStrokeColor);
        Paint paint22 = this.basePaint;
        if (paint22 != null) {
            paint22.setColor(baseColor);
        }
        finishedStrokeColor = obtainStyledAttributes.getColor(15, defaultFinishedColor);
        Paint paint23 = this.finishedPaint;
        if (paint23 != null) {
            paint23.setColor(finishedStrokeColor);
        }
        centerTextColor = obtainStyledAttributes.getColor(6, blackTextColor);
        TextPaint textPaint35 = this.centerTextPaint;
        if (textPaint35 != null) {
            textPaint35.setColor(centerTextColor);
        }
        unitTextColor = obtainStyledAttributes.getColor(21, blackTextColor);
        TextPaint textPaint36 = this.unitTextPaint;
        if (textPaint36 != null) {
            textPaint36.setColor(unitTextColor);
        }
        bottomTextColor = obtainStyledAttributes.getColor(3, blackTextColor);
        TextPaint textPaint37 = this.bottomTextPaint;
        if (textPaint37 != null) {
            textPaint37.setColor(bottomTextColor);
        }
        disabledColor = obtainStyledAttributes.getColor(10, grayColor);
        dragPopUpTextColor = obtainStyledAttributes.getColor(11, blackTextColor);
        TextPaint textPaint38 = this.dragPopUpPaint;
        if (textPaint38 != null) {
            textPaint38.setColor(dragPopUpTextColor);
        }
        // The TypedArray obtained above is read through this point and not used again afterwards.
        showMaxText = obtainStyledAttributes.getBoolean(13, true);
    }

    /**
     * Starts the dual layout: both values restart at 0 and climb by 1 every animationDelay ms
     * until each reaches its own target. For example, with targets 70 and 30, secondaryProgress
     * stops after 30 steps while progress keeps going until step 70.
     */
    public final void animateToProgress(final int targetProgress, final int targetSecondaryProgress) {
        progress = 0;
        secondaryProgress = 0;
        animating = true;
        // Cancels any running animation, including one from setProgressWithAnimation, so two
        // runnables never move the values at the same time.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                SCMArcView view = SCMArcView.this;
                // The runnable stops only once both values have reached their targets. Targets of
                // 0 or less end it on the first run, leaving both values at 0.
                boolean done = view.progress >= targetProgress && view.secondaryProgress >= targetSecondaryProgress;
                if (done) {
                    view.handler.removeCallbacksAndMessages(null);
                } else {
                    if (view.progress < targetProgress) {
                        view.progress = view.progress + 1;
                    }
                    if (view.secondaryProgress < targetSecondaryProgress) {
                        view.secondaryProgress = view.secondaryProgress + 1;
                    }
                    view.invalidate();
                    // Re-posting itself keeps the loop going. Because each run adds at most 1, the
                    // values reach their targets exactly and never pass them.
                    view.handler.postDelayed(this, view.animationDelay);
                }
            }
        }, animationDelay);
    }

    /**
     * Inner disk radius is 80 percent of the shadow radius, and never less than 1. For example, a
     * radius of 300 with a stroke height of 40 gives a shadow radius of 255 and an inner radius of
     * 204.
     */
    private final float getInnerCircleRadius() {
        float f = (float) 100;
        if (getShadowCircleRadius() - ((((float) 20) * getShadowCircleRadius()) / f) > 0.0f) {
            return getShadowCircleRadius() - ((((float) 20) * getShadowCircleRadius()) / f);
        }
        return 1.0f;
    }

    /**
     * Outer disk radius is 90 percent of the shadow radius, and never less than 1; the shadow
     * radius of 255 in the example above gives 229.5.
     */
    private final float getOuterCircleRadius() {
        float f = (float) 100;
        if (getShadowCircleRadius() - ((((float) 10) * getShadowCircleRadius()) / f) > 0.0f) {
            return getShadowCircleRadius() - ((((float) 10) * getShadowCircleRadius()) / f);
        }
        return 1.0f;
    }

    /**
     * Shadow radius is the ring radius minus the tick length minus a 5 px gap, so the largest disk
     * ends just inside the ticks. It falls back to 1 when that value would not be positive, for
     * example before layout when radius is still 0.
     */
    private final float getShadowCircleRadius() {
        int distanceForShadow = radius;
        float strokeHeight2 = strokeHeight;
        if (((float) distanceForShadow) - strokeHeight2 - ((float) 5) > 0.0f) {
            return ((float) distanceForShadow) - strokeHeight2 - ((float) 5);
        }
        return 1.0f;
    }

    /**
     * Returns the touch angle around the center in the range 0 to 360. Because y points down, a
     * point straight below the center gives 90, one to the left gives 180, and one above gives
     * -90, which the code shifts to 270.
     */
    public final double angleOf(float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(y - this.centerY, x - this.centerX));
        return degrees < 0.0d ? degrees + 360 : degrees;
    }

    /**
     * Turns a touch angle into a tick value and stores it in progress, but only while the view is
     * enabled. A disabled view stays unchanged even though onTouchEvent still reports touch down
     * and up.
     */
    public final void selectAngle(double angle) {
        boolean isEnabled = isEnabled();
        if (isEnabled) {
            double gapStart = (double) 45;
            // Angles strictly between 45 and 125 fall in the bottom opening and are ignored, so
            // touchAngle keeps its previous value.
            boolean inGap = angle > gapStart && angle < 125.0d;
            if (!inGap) {
                this.touchAngle = Double.valueOf(angle);
                // Angle measured from the start of the arc
                double relativeAngle = angle - this.startAngle;
                double threshold = 0.0d;
                // Angles before the start, such as 45, wrap forward by a full turn: 45 + 360 - 135
                // = 270, which is the end of the arc.
                if (relativeAngle < 0.0d) {
                    relativeAngle = angle + 360 - this.startAngle;
                }
                // Stays at 40 unless the loop finds a match, which happens when the relative angle
                // lies beyond the last threshold the loop reaches, for example when angles between
                // 125 and 135 wrap to above 350.
                int selected = 40;
                int candidate = 40;
                // Walks the tick thresholds until the first one at or past the relative angle.
                // With max 100 the step is 270/60 = 4.5 degrees, so a touch at 180 degrees
                // (relative 45) stops after 10 steps and gives 50, and a touch at 45 degrees
                // (relative 270) gives 100.
                while (threshold <= 280.0d) {
                    if (relativeAngle <= threshold) {
                        selected = candidate;
                        break;
                    }
                    threshold += 270.0d / (this.max - 40);
                    candidate++;
                }
                // Only progress changes here; onDraw tells the listener about the new value during
                // the redraw that invalidate asks for.
                progress = selected;
                invalidate();
            }
        }
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            canvas.save();
        }
        // Runs once after each size change. Radius is half the smaller padded side; a 600 by 800
        // view with no padding gives radius 300 and a center at (300, 400).
        if (!layoutDone) {
            layoutDone = true;
            int height = getHeight();
            int width = getWidth();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            innerWidth = width - (paddingRight + paddingLeft);
            innerHeight = height - (paddingBottom + paddingTop);
            radius = Math.min(innerWidth, innerHeight) / 2;
            // The half width is computed in integers before the padding is added, so an odd inner
            // width loses half a pixel.
            centerX = ((float) (innerWidth / 2)) + ((float) paddingLeft);
            centerY = ((float) (innerHeight / 2)) + ((float) paddingTop);
        }
        // Gradients are rebuilt on every draw because they depend on the center, the radii and
        // shadowColor, any of which a setter or a size change can alter.
        Paint paint = this.shadowPaint;
        if (paint != null) {
            float x = this.centerX;
            float y = this.centerY;
            float shadowCircleRadius = getShadowCircleRadius();
            int color = this.shadowColor;
            // The gradient runs from shadowColor at the center to a fixed color whose alpha is cut
            // to a tenth, so the disk fades almost to transparent at its rim.
            float alpha = ((float) Color.alpha(-3355444)) * 0.1f;
            if (!Float.isNaN(alpha)) {
                paint.setShader(new RadialGradient(x, y, shadowCircleRadius, color, Color.argb(Math.round(alpha), Color.red(-3355444), Color.green(-3355444), Color.blue(-3355444)), Shader.TileMode.REPEAT));
            } else {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
        }
        if (canvas != null) {
            canvas.drawCircle(this.centerX, this.centerY, getShadowCircleRadius(), this.shadowPaint);
        }
        Paint paint3 = this.outerShadowPaint;
        if (paint3 != null) {
            float x = this.centerX;
            float y = this.centerY;
            float outerCircleRadius = getOuterCircleRadius();
            int color = this.shadowColor;
            // Same pattern as the largest disk, with a different fixed edge color and its alpha
            // cut to a twentieth.
            float alpha2 = ((float) Color.alpha(-7829368)) * 0.05f;
            if (!Float.isNaN(alpha2)) {
                paint3.setShader(new RadialGradient(x, y, outerCircleRadius, color, Color.argb(Math.round(alpha2), Color.red(-7829368), Color.green(-7829368), Color.blue(-7829368)), Shader.TileMode.REPEAT));
            } else {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
        }
        if (canvas != null) {
            canvas.drawCircle(this.centerX, this.centerY, getOuterCircleRadius(), this.outerShadowPaint);
        }
        Paint paint5 = this.innerShadowPaint;
        if (paint5 != null) {
            float x = this.centerX;
            float y = this.centerY;
            float innerCircleRadius = getInnerCircleRadius();
            int color = this.shadowColor;
            // The inner disk reverses the direction: shadowColor at half its alpha in the center,
            // rising to full shadowColor at the rim.
            float alpha3 = ((float) Color.alpha(color)) * 0.5f;
            if (!Float.isNaN(alpha3)) {
                paint5.setShader(new RadialGradient(x, y, innerCircleRadius, Color.argb(Math.round(alpha3), Color.red(color), Color.green(color), Color.blue(color)), this.shadowColor, Shader.TileMode.REPEAT));
            } else {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
        }
        if (canvas != null) {
            canvas.drawCircle(this.centerX, this.centerY, getInnerCircleRadius(), this.innerShadowPaint);
        }
        // The inner rectangle reaches half the inner radius each way from the center, so its side
        // equals the inner radius. With an inner radius of 204 it spans center plus or minus 102,
        // which is the dead zone for touches.
        int innerLeft = (int) this.centerX - ((((int) getInnerCircleRadius()) / 2) + 0);
        int innerTop = (int) this.centerY - ((((int) getInnerCircleRadius()) / 2) + 0);
        int halfInnerWidth = ((int) getInnerCircleRadius()) / 2;
        int innerRight = ((int) this.centerX) + halfInnerWidth;
        int halfInnerHeight = ((int) getInnerCircleRadius()) / 2;
        this.innerRect = new Rect(innerLeft, innerTop, innerRight, ((int) this.centerY) + halfInnerHeight);
        int outerCenterX = (int) this.centerX;
        // The outer rectangle reaches radius plus tick length from the center, for example 300 +
        // 40 = 340, so touches slightly beyond the tick tips still count.
        int outerHalfSize = (int) (this.radius + this.strokeHeight);
        int outerCenterY = (int) this.centerY;
        this.outerRect = new Rect(outerCenterX - outerHalfSize, outerCenterY - outerHalfSize, outerCenterX + outerHalfSize, outerCenterY + outerHalfSize);
        Rect rect = new Rect();
        // The progress number is the fallback for an empty center text, so in single mode the dial
        // shows its own value by default.
        String str = this.centerText;
        if (str == null || str.length() == 0) {
            str = String.valueOf(this.progress);
        }
        // In single mode, text and unit are measured together so that the pair, not the number
        // alone, is centered; the number starts half the combined width left of center.
        if (!this.animating) {
            String unitSuffix = "";
            StringBuilder sb = AutoPayUtils.stringBuilderOf(str);
            String unit = this.unitText;
            if (!(unit == null || unit.length() == 0)) {
                // A single space goes between number and unit, and only when the unit is
                // non-empty; otherwise the measured string is just the number.
                StringBuilder spaced = AppUtils2.stringBuilderOf(' ');
                spaced.append(this.unitText);
                unitSuffix = spaced.toString();
            }
            sb.append(unitSuffix);
            String measured = sb.toString();
            this.centerTextPaint.getTextBounds(measured, 0, measured.length(), rect);
            if (canvas != null) {
                float textX = this.centerX - ((float) (rect.width() / 2));
                float textY = this.centerY + ((float) (rect.height() / 2));
                canvas.drawText(str, textX, textY, this.centerTextPaint);
            }
            if (canvas != null) {
                // The unit is drawn on its own paint, starting a quarter of the combined width
                // right of center, on the same baseline as the number.
                float unitX = this.centerX + ((float) (rect.width() / 4));
                float unitY = this.centerY + ((float) (rect.height() / 2));
                canvas.drawText(this.unitText, unitX, unitY, this.unitTextPaint);
            }
        } else {
            // The dual layout shows two values, each with its unit appended directly with no
            // space: the cool value (progress) left of center and the heat value
            // (secondaryProgress) to the right.
            String coolValue = this.progress + this.unitText;
            String heatValue = this.secondaryProgress + this.unitText;
            this.progressValuePaint.getTextBounds(coolValue, 0, coolValue.length(), rect);
            if (canvas != null) {
                // Every label is first centered on its own bounds and then moved by a dimension
                // resource: values rise by margin_15dp and their labels drop by the same amount,
                // so each value sits above its label.
                float textX = (this.centerX - ((float) (rect.width() / 2))) - ((float) ((int) AppUtils2.getDimension(R.dimen.margin_35dp)));
                float textY = (this.centerY + ((float) (rect.height() / 2))) - ((float) ((int) AppUtils2.getDimension(R.dimen.margin_15dp)));
                canvas.drawText(coolValue, textX, textY, this.progressValuePaint);
            }
            this.coolLabelPaint.getTextBounds("Cool", 0, 4, rect);
            if (canvas != null) {
                float textX = (this.centerX - ((float) (rect.width() / 2))) - ((float) ((int) AppUtils2.getDimension(R.dimen.margin_30dp)));
                float textY = this.centerY + ((float) (rect.height() / 2)) + ((float) ((int) AppUtils2.getDimension(R.dimen.margin_15dp)));
                canvas.drawText("Cool", textX, textY, this.coolLabelPaint);
            }
            this.heatValuePaint.getTextBounds(heatValue, 0, heatValue.length(), rect);
            if (canvas != null) {
                float textX = (this.centerX - ((float) (rect.width() / 2))) + ((float) ((int) AppUtils2.getDimension(R.dimen.margin_25dp)));
                float textY = (this.centerY + ((float) (rect.height() / 2))) - ((float) ((int) AppUtils2.getDimension(R.dimen.margin_15dp)));
                canvas.drawText(heatValue, textX, textY, this.heatValuePaint);
            }
            this.heatLabelPaint.getTextBounds("Heat", 0, 4, rect);
            if (canvas != null) {
                float textX = (this.centerX - ((float) (rect.width() / 2))) + ((float) ((int) AppUtils2.getDimension(R.dimen.margin_30dp)));
                float textY = this.centerY + ((float) (rect.height() / 2)) + ((float) ((int) AppUtils2.getDimension(R.dimen.margin_15dp)));
                canvas.drawText("Heat", textX, textY, this.heatLabelPaint);
            }
            // The two "F" labels are moved by different horizontal margins, 10dp left and 50dp
            // right of center, and both are raised by margin_12dp.
            this.leftFPaint.getTextBounds("F", 0, 1, rect);
            if (canvas != null) {
                float textX = (this.centerX - ((float) (rect.width() / 2))) - ((float) ((int) AppUtils2.getDimension(R.dimen.margin_10dp)));
                float textY = (this.centerY + ((float) (rect.height() / 2))) - ((float) ((int) AppUtils2.getDimension(R.dimen.margin_12dp)));
                canvas.drawText("F", textX, textY, this.leftFPaint);
            }
            this.rightFPaint.getTextBounds("F", 0, 1, rect);
            if (canvas != null) {
                float textX = (this.centerX - ((float) (rect.width() / 2))) + ((float) ((int) AppUtils2.getDimension(R.dimen.margin_50dp)));
                float textY = (this.centerY + ((float) (rect.height() / 2))) - ((float) ((int) AppUtils2.getDimension(R.dimen.margin_12dp)));
                canvas.drawText("F", textX, textY, this.rightFPaint);
            }
        }
        // Bottom center text is centered horizontally with its baseline 10 px below the bottom of
        // the ring.
        Rect bottomCenterBounds = new Rect();
        this.bottomTextPaint.getTextBounds(String.valueOf(this.bottomCenterText), 0, String.valueOf(this.bottomCenterText).length(), bottomCenterBounds);
        if (canvas != null) {
            float textX = this.centerX - ((float) (bottomCenterBounds.width() / 2));
            float textY = this.centerY + ((float) this.radius) + ((float) 10);
            canvas.drawText(this.bottomCenterText, textX, textY, this.bottomTextPaint);
        }
        Rect bottomLeftBounds = new Rect();
        this.bottomTextPaint.getTextBounds(String.valueOf(this.bottomLeftText), 0, String.valueOf(this.bottomLeftText).length(), bottomLeftBounds);
        // Anchor at the ring point at 135 degrees; with radius 300 that is about 212 px left of
        // and below the center. The text ends 20 px left of it and its baseline sits one text
        // height plus 20 px lower.
        float leftX = (float) (Math.cos(Math.toRadians(135.0d)) * this.radius + (double) this.centerX);
        float leftY = (float) (Math.sin(Math.toRadians(135.0d)) * this.radius + (double) this.centerY);
        if (canvas != null) {
            float textX = (leftX - ((float) bottomLeftBounds.width())) - ((float) 20);
            float textY = leftY + ((float) bottomLeftBounds.height()) + ((float) 20);
            canvas.drawText(this.bottomLeftText, textX, textY, this.bottomTextPaint);
        }
        Rect bottomRightBounds = new Rect();
        this.bottomTextPaint.getTextBounds(String.valueOf(this.bottomRightText), 0, String.valueOf(this.bottomRightText).length(), bottomRightBounds);
        // This anchor mirrors the left one at 45 degrees; the text starts 20 px to the right of
        // the ring point.
        float rightX = (float) (Math.cos(Math.toRadians(45.0d)) * this.radius + (double) this.centerX);
        float rightY = (float) (Math.sin(Math.toRadians(45.0d)) * this.radius + (double) this.centerY);
        if (canvas != null) {
            float textX = rightX + ((float) 20);
            float textY = rightY + ((float) bottomRightBounds.height()) + ((float) 20);
            canvas.drawText(this.bottomRightText, textX, textY, this.bottomTextPaint);
        }
        // The angle starts at the arc start and advances after each tick; the dual branch keeps
        // using it for its left half.
        double angle = this.startAngle;
        if (!this.animating) {
            // With max 100 this draws 61 ticks spaced 4.5 degrees apart, so tick 40 points at 135
            // degrees and tick 100 at 405, which is the same direction as 45 degrees.
            for (int tick = 40; tick <= this.max; tick++) {
                float outerX = (float) (Math.cos(Math.toRadians(angle)) * this.radius + (double) this.centerX);
                float outerY = (float) (Math.sin(Math.toRadians(angle)) * this.radius + (double) this.centerY);
                float innerX = (float) (Math.cos(Math.toRadians(angle)) * (this.radius - this.strokeHeight) + (double) this.centerX);
                float innerY = (float) (Math.sin(Math.toRadians(angle)) * (this.radius - this.strokeHeight) + (double) this.centerY);
                // Ticks up to and including progress use progressPaint; the remaining ticks use
                // basePaint. A progress below 40 leaves every tick unfilled and draws no marker.
                if (tick <= this.progress) {
                    if (canvas != null) {
                        canvas.drawLine(innerX, innerY, outerX, outerY, this.progressPaint);
                    }
                    // The marker runs inward from the inner disk's rim over 1.5 tick lengths, for
                    // example from radius 204 down to 144 when the tick length is 40.
                    if (tick == this.progress) {
                        // Marker line inside the inner circle at the current progress
                        double innerRadius = getInnerCircleRadius();
                        float markerEndX = (float) (Math.cos(Math.toRadians(angle)) * innerRadius + (double) this.centerX);
                        float markerEndY = (float) (Math.sin(Math.toRadians(angle)) * innerRadius + (double) this.centerY);
                        float markerStartX = (float) ((innerRadius - this.strokeHeight * 1.5d) * Math.cos(Math.toRadians(angle)) + (double) this.centerX);
                        float markerStartY = (float) ((innerRadius - this.strokeHeight * 1.5d) * Math.sin(Math.toRadians(angle)) + (double) this.centerY);
                        // During a touch this marker is skipped, because the touch marker drawn
                        // later takes its place.
                        if (this.touchAngle == null && canvas != null) {
                            canvas.drawLine(markerStartX, markerStartY, markerEndX, markerEndY, this.finishedPaint);
                        }
                    }
                } else if (canvas != null) {
                    canvas.drawLine(innerX, innerY, outerX, outerY, this.basePaint);
                }
                // Spacing is recomputed each time from max, so a setMax call changes the spacing
                // on the next draw.
                angle = 270.0d / (this.max - 40) + angle;
            }
        } else {
            // Left half grows from the start angle, right half from 45 degrees backwards
            double rightAngle = 45.0d;
            // Half 0 runs clockwise from 135 degrees on the shared angle; half 1 runs
            // counter-clockwise from 45 degrees on rightAngle, so the two halves grow toward each
            // other and meet near the top.
            for (int half = 0; half < 2; half++) {
                // Each half draws max/2 + 1 ticks spaced 270/(max-1) degrees apart. With max 100,
                // 51 ticks of about 2.73 degrees cover about 136 degrees on each side, so the
                // halves overlap slightly near 270 degrees.
                for (int step = 0; step <= this.max / 2; step++) {
                    double tickAngle;
                    if (half == 0) {
                        tickAngle = angle;
                    } else {
                        tickAngle = rightAngle;
                    }
                    float outerX = (float) (Math.cos(Math.toRadians(tickAngle)) * this.radius + (double) this.centerX);
                    float outerY = (float) (Math.sin(Math.toRadians(tickAngle)) * this.radius + (double) this.centerY);
                    float innerX = (float) (Math.cos(Math.toRadians(tickAngle)) * (this.radius - this.strokeHeight) + (double) this.centerX);
                    float innerY = (float) (Math.sin(Math.toRadians(tickAngle)) * (this.radius - this.strokeHeight) + (double) this.centerY);
                    // Values are halved onto each half's steps: progress 70 fills left steps 0
                    // through 35 with tertiaryPaint, and secondaryProgress 30 fills right steps 0
                    // through 15 with secondaryPaint. Integer division means a value of 1 still
                    // fills step 0.
                    if (half == 0 && step <= this.progress / 2 || half == 1 && step <= this.secondaryProgress / 2) {
                        if (half == 0) {
                            if (canvas != null) {
                                canvas.drawLine(innerX, innerY, outerX, outerY, this.tertiaryPaint);
                            }
                        } else if (canvas != null) {
                            canvas.drawLine(innerX, innerY, outerX, outerY, this.secondaryPaint);
                        }
                    } else if (canvas != null) {
                        canvas.drawLine(innerX, innerY, outerX, outerY, this.basePaint);
                    }
                    // The marker sits at left-half step (max+1)/2; with max 100 that is step 50,
                    // the last left tick near the top, whatever the values are.
                    if (half == 0 && step == (this.max + 1) / 2) {
                        double innerRadius = getInnerCircleRadius();
                        float markerEndX = (float) (Math.cos(Math.toRadians(tickAngle)) * innerRadius + (double) this.centerX);
                        float markerEndY = (float) (Math.sin(Math.toRadians(tickAngle)) * innerRadius + (double) this.centerY);
                        float markerStartX = (float) ((innerRadius - this.strokeHeight * 1.5d) * Math.cos(Math.toRadians(tickAngle)) + (double) this.centerX);
                        float markerStartY = (float) ((innerRadius - this.strokeHeight * 1.5d) * Math.sin(Math.toRadians(tickAngle)) + (double) this.centerY);
                        if (this.touchAngle == null && canvas != null) {
                            canvas.drawLine(markerStartX, markerStartY, markerEndX, markerEndY, this.finishedPaint);
                        }
                    }
                    // Only the active half's angle moves, so the right half always starts from
                    // exactly 45 degrees.
                    if (half == 0) {
                        angle = 270.0d / (this.max - 1) + angle;
                    } else {
                        rightAngle -= 270.0d / (this.max - 1);
                    }
                }
            }
        }
        // The touch marker uses the same inner span as the progress marker, but drawn at the raw
        // touch angle rather than snapped to a tick.
        if (this.touchAngle != null) {
            double innerRadius = getInnerCircleRadius();
            float markerEndX = (float) (Math.cos(Math.toRadians(this.touchAngle)) * innerRadius + (double) this.centerX);
            float markerEndY = (float) (Math.sin(Math.toRadians(this.touchAngle)) * innerRadius + (double) this.centerY);
            float markerStartX = (float) ((innerRadius - this.strokeHeight * 1.5d) * Math.cos(Math.toRadians(this.touchAngle)) + (double) this.centerX);
            float markerStartY = (float) ((innerRadius - this.strokeHeight * 1.5d) * Math.sin(Math.toRadians(this.touchAngle)) + (double) this.centerY);
            if (canvas != null) {
                canvas.drawLine(markerStartX, markerStartY, markerEndX, markerEndY, this.finishedPaint);
            }
            // The popup shows the selected progress just outside the ring, pushed out by the width
            // of the max text. It is centered on the max text's bounds, so its position stays
            // fixed as the digits change.
            if (this.showMaxText) {
                Rect maxBounds = new Rect();
                this.dragPopUpPaint.getTextBounds(String.valueOf(this.max), 0, String.valueOf(this.max).length(), maxBounds);
                float popUpX = (float) (Math.cos(Math.toRadians(this.touchAngle)) * (maxBounds.width() + this.radius) + (double) this.centerX);
                float popUpY = (float) (Math.sin(Math.toRadians(this.touchAngle)) * (maxBounds.width() + this.radius) + (double) this.centerY);
                if (canvas != null) {
                    String valueOf = String.valueOf(this.progress);
                    float textX = popUpX - ((float) (maxBounds.width() / 2));
                    float textY = popUpY + ((float) (maxBounds.height() / 2));
                    canvas.drawText(valueOf, textX, textY, this.dragPopUpPaint);
                }
            }
        }
        // The first draw reports any progress other than 0, because lastProgress starts at 0.
        int previousProgress = this.lastProgress;
        int currentProgress = this.progress;
        if (previousProgress != currentProgress) {
            this.lastProgress = currentProgress;
            ProgressChangeListener progressChangeListener = this.progressListener;
            if (progressChangeListener != null) {
                progressChangeListener.onProgressChanged(currentProgress);
            }
        }
        // Secondary progress is reported on every frame, not only when it changes:
        // secondaryProgress in dual mode, and progress itself in single mode.
        if (this.animating) {
            ProgressChangeListener progressChangeListener2 = this.progressListener;
            if (progressChangeListener2 != null) {
                progressChangeListener2.onSecondaryProgressChanged(this.secondaryProgress);
            }
        } else {
            ProgressChangeListener progressChangeListener3 = this.progressListener;
            if (progressChangeListener3 != null) {
                progressChangeListener3.onSecondaryProgressChanged(this.progress);
            }
        }
        if (canvas != null) {
            canvas.save();
        }
        if (canvas != null) {
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.layoutDone = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.animating) {
            boolean outsideInnerRect = false;
            Integer action = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
            // Touch up always notifies the listener and removes the touch marker and popup, even
            // when the matching down landed in the dead zone.
            if (action != null && action.intValue() == 1) {
                ProgressChangeListener progressChangeListener = this.progressListener;
                if (progressChangeListener != null) {
                    progressChangeListener.onTouchUp();
                }
                this.touchAngle = null;
                invalidate();
            } else if (action == null || action.intValue() != 2) {
                // A down event records its position for the slop check and selects only when it
                // lands in the ring between the two rectangles; other actions, such as cancel, do
                // nothing.
                if (action != null && action.intValue() == 0) {
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    Rect rect = this.innerRect;
                    if (rect != null) {
                        // innerRect is null before the first draw, which leaves this flag false,
                        // so the touch is ignored.
                        if (!rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                            outsideInnerRect = true;
                        }
                    }
                    if (outsideInnerRect) {
                        Rect rect2 = this.outerRect;
                        boolean insideOuterRect = false;
                        if (rect2 != null) {
                            float x = motionEvent.getX();
                            if (rect2.contains((int) x, (int) motionEvent.getY())) {
                                insideOuterRect = true;
                            }
                        }
                        if (insideOuterRect) {
                            ProgressChangeListener progressChangeListener2 = this.progressListener;
                            if (progressChangeListener2 != null) {
                                progressChangeListener2.onTouchDown();
                            }
                            double angleOf = angleOf(motionEvent.getX(), motionEvent.getY());
                            selectAngle(angleOf);
                        }
                    }
                }
            } else {
                // A move acts only once it has gone more than touchSlop (5 px) from the down point
                // along either axis. After that it is measured against the down point, not the
                // last move, so every later move counts.
                float startX = this.downX;
                float x2 = motionEvent.getX();
                float slop = this.touchSlop;
                if (startX - x2 > slop || x2 - startX > slop || this.downY - motionEvent.getY() > slop || motionEvent.getY() - this.downY > slop) {
                    Rect rect3 = this.innerRect;
                    if (rect3 != null) {
                        if (!rect3.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                            outsideInnerRect = true;
                        }
                    }
                    if (outsideInnerRect) {
                        Rect rect4 = this.outerRect;
                        boolean insideOuterRect = false;
                        if (rect4 != null) {
                            float x3 = motionEvent.getX();
                            if (rect4.contains((int) x3, (int) motionEvent.getY())) {
                                insideOuterRect = true;
                            }
                        }
                        if (insideOuterRect) {
                            ProgressChangeListener progressChangeListener3 = this.progressListener;
                            if (progressChangeListener3 != null) {
                                // onTouchDown fires again for each move that selects, not only
                                // once for the gesture.
                                progressChangeListener3.onTouchDown();
                            }
                            double angleOf2 = angleOf(motionEvent.getX(), motionEvent.getY());
                            selectAngle(angleOf2);
                        }
                    }
                }
            }
        }
        // Returned in every case, including while animating, when the whole body above is skipped.
        return true;
    }

    /**
     * A null text becomes empty, so onDraw draws nothing there. Bottom center is the only bottom
     * text whose setter calls invalidate.
     */
    public final void setBottomCenterText(String str) {
        if (str == null) {
            str = "";
        }
        this.bottomCenterText = str;
        invalidate();
    }

    /**
     * Stores the text without calling invalidate, so it shows up on the next redraw that something
     * else causes.
     */
    public final void setBottomLeftText(String str) {
        if (str == null) {
            str = "";
        }
        this.bottomLeftText = str;
    }

    /**
     * Like the left text, this shows only after a later redraw.
     */
    public final void setBottomRightText(String str) {
        if (str == null) {
            str = "";
        }
        this.bottomRightText = str;
    }

    /**
     * Updates the stored color as well as the paint, so a later setEnabled(true) does not bring
     * back the old color.
     */
    public final void setBottomTextColor(int i) {
        this.bottomTextColor = i;
        TextPaint textPaint = this.bottomTextPaint;
        if (textPaint != null) {
            textPaint.setColor(i);
        }
        invalidate();
    }

    /**
     * Size is set on the paint only and is not stored in a field, so setEnabled leaves it alone.
     */
    public final void setBottomTextSize(float f) {
        TextPaint textPaint = this.bottomTextPaint;
        if (textPaint != null) {
            textPaint.setTextSize(f);
        }
        invalidate();
    }

    /**
     * An empty text, including a null passed here, brings back the progress number as the center
     * text.
     */
    public final void setCenterText(String str) {
        if (str == null) {
            str = "";
        }
        this.centerText = str;
        invalidate();
    }

    public final void setCenterTextColor(int i) {
        this.centerTextColor = i;
        TextPaint textPaint = this.centerTextPaint;
        if (textPaint != null) {
            textPaint.setColor(i);
        }
        invalidate();
    }

    public final void setCenterTextSize(float f) {
        TextPaint textPaint = this.centerTextPaint;
        if (textPaint != null) {
            textPaint.setTextSize(f);
        }
        invalidate();
    }

    /**
     * There is no paint to update: onDraw rebuilds all three gradients from shadowColor on each
     * draw.
     */
    public final void setCircleShadowColor(int i) {
        this.shadowColor = i;
        invalidate();
    }

    public final void setDragPopUpTextColor(int i) {
        this.dragPopUpTextColor = i;
        TextPaint textPaint = this.dragPopUpPaint;
        if (textPaint != null) {
            textPaint.setColor(i);
        }
        invalidate();
    }

    public final void setDragPopUpTextSize(float f) {
        TextPaint textPaint = this.dragPopUpPaint;
        if (textPaint != null) {
            textPaint.setTextSize(f);
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        if (z) {
            Paint paint = this.basePaint;
            if (paint != null) {
                paint.setColor(this.baseColor);
            }
            Paint paint2 = this.progressPaint;
            if (paint2 != null) {
                paint2.setColor(this.progressColor);
            }
            Paint paint3 = this.secondaryPaint;
            if (paint3 != null) {
                paint3.setColor(this.secondaryColor);
            }
            Paint paint4 = this.tertiaryPaint;
            if (paint4 != null) {
                paint4.setColor(this.tertiaryColor);
            }
            TextPaint textPaint = this.centerTextPaint;
            if (textPaint != null) {
                textPaint.setColor(this.centerTextColor);
            }
            TextPaint textPaint2 = this.leftFPaint;
            if (textPaint2 != null) {
                // The left "F" and the right "F" get different stored colors: smallTextColor and
                // redTextColor.
                textPaint2.setColor(this.smallTextColor);
            }
            TextPaint textPaint3 = this.rightFPaint;
            if (textPaint3 != null) {
                textPaint3.setColor(this.redTextColor);
            }
            TextPaint textPaint4 = this.progressValuePaint;
            if (textPaint4 != null) {
                textPaint4.setColor(this.bigTextColor);
            }
            TextPaint textPaint5 = this.coolLabelPaint;
            if (textPaint5 != null) {
                textPaint5.setColor(this.smallTextColor);
            }
            TextPaint textPaint6 = this.heatValuePaint;
            if (textPaint6 != null) {
                textPaint6.setColor(this.redTextColor);
            }
            TextPaint textPaint7 = this.heatLabelPaint;
            if (textPaint7 != null) {
                textPaint7.setColor(this.redSmallTextColor);
            }
            Paint paint5 = this.finishedPaint;
            if (paint5 != null) {
                paint5.setColor(this.finishedStrokeColor);
            }
            TextPaint textPaint8 = this.unitTextPaint;
            if (textPaint8 != null) {
                textPaint8.setColor(this.unitTextColor);
            }
            TextPaint textPaint9 = this.bottomTextPaint;
            if (textPaint9 != null) {
                textPaint9.setColor(this.bottomTextColor);
            }
            TextPaint textPaint10 = this.dragPopUpPaint;
            if (textPaint10 != null) {
                textPaint10.setColor(this.dragPopUpTextColor);
                return;
            }
            return;
        }
        // The disabled branch leaves the stored colors untouched, so enabling again restores them
        // exactly.
        Paint paint6 = this.basePaint;
        if (paint6 != null) {
            paint6.setColor(this.disabledColor);
        }
        Paint paint7 = this.progressPaint;
        if (paint7 != null) {
            paint7.setColor(this.disabledColor);
        }
        Paint paint8 = this.secondaryPaint;
        if (paint8 != null) {
            paint8.setColor(this.disabledColor);
        }
        Paint paint9 = this.tertiaryPaint;
        if (paint9 != null) {
            paint9.setColor(this.disabledColor);
        }
        TextPaint textPaint11 = this.centerTextPaint;
        if (textPaint11 != null) {
            textPaint11.setColor(this.disabledColor);
        }
        TextPaint textPaint12 = this.leftFPaint;
        if (textPaint12 != null) {
            textPaint12.setColor(this.disabledColor);
        }
        TextPaint textPaint13 = this.rightFPaint;
        if (textPaint13 != null) {
            textPaint13.setColor(this.disabledColor);
        }
        TextPaint textPaint14 = this.progressValuePaint;
        if (textPaint14 != null) {
            textPaint14.setColor(this.disabledColor);
        }
        TextPaint textPaint15 = this.coolLabelPaint;
        if (textPaint15 != null) {
            textPaint15.setColor(this.disabledColor);
        }
        TextPaint textPaint16 = this.heatLabelPaint;
        if (textPaint16 != null) {
            textPaint16.setColor(this.disabledColor);
        }
        TextPaint textPaint17 = this.heatValuePaint;
        if (textPaint17 != null) {
            textPaint17.setColor(this.disabledColor);
        }
        Paint paint10 = this.finishedPaint;
        if (paint10 != null) {
            paint10.setColor(this.disabledColor);
        }
        TextPaint textPaint18 = this.unitTextPaint;
        if (textPaint18 != null) {
            textPaint18.setColor(this.disabledColor);
        }
        TextPaint textPaint19 = this.bottomTextPaint;
        if (textPaint19 != null) {
            textPaint19.setColor(this.disabledColor);
        }
        TextPaint textPaint20 = this.dragPopUpPaint;
        if (textPaint20 != null) {
            textPaint20.setColor(this.disabledColor);
        }
    }

    /**
     * Stores the color so that enabling the view again keeps it.
     */
    public final void setFinishedStrokeColor(int i) {
        this.finishedStrokeColor = i;
        Paint paint = this.finishedPaint;
        if (paint != null) {
            paint.setColor(i);
        }
        invalidate();
    }

    /**
     * Changes the tick count and spacing of both layouts; progress is not clamped to the new max.
     */
    public final void setMax(int i) {
        this.max = i;
        invalidate();
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops notifications.
     */
    public final void setOnProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressListener = progressChangeListener;
    }

    /**
     * The listener hears about the new value on the next draw, not here.
     */
    public final void setProgress(int i) {
        this.progress = i;
        invalidate();
    }

    /**
     * Switches to single mode and counts progress up from 40 by 1 per step. A target of 40 or less
     * leaves progress at 40 after one run. It cancels any running animation first.
     */
    public final void setProgressWithAnimation(final int targetProgress) {
        this.progress = 40;
        this.animating = false;
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                SCMArcView view = SCMArcView.this;
                int current = view.progress;
                if (current < targetProgress) {
                    view.progress = current + 1;
                    // setProgress is what calls invalidate, so every step redraws and onDraw
                    // reports each value to the listener.
                    view.setProgress(current + 1);
                    view.handler.postDelayed(this, view.animationDelay);
                    return;
                }
                view.handler.removeCallbacksAndMessages(null);
            }
        }, this.animationDelay);
    }

    /**
     * Longer ticks also shrink the shadow disks and move the marker lines, since those radii
     * subtract strokeHeight.
     */
    public final void setStrokeHeight(float f) {
        this.strokeHeight = f;
        invalidate();
    }

    /**
     * Only the base and progress tick paints change; secondary and tertiary keep the width set by
     * the constructor.
     */
    public final void setStrokeWidth(float f) {
        Paint paint = this.basePaint;
        if (paint != null) {
            paint.setStrokeWidth(f);
        }
        Paint paint2 = this.progressPaint;
        if (paint2 != null) {
            paint2.setStrokeWidth(f);
        }
        invalidate();
    }

    /**
     * Only the center, unit and bottom text paints get the typeface; the dual-layout and popup
     * paints keep their own.
     */
    public final void setTypeFace(Typeface typeface) {
        TextPaint textPaint = this.centerTextPaint;
        if (textPaint != null) {
            textPaint.setTypeface(typeface);
        }
        TextPaint textPaint2 = this.bottomTextPaint;
        if (textPaint2 != null) {
            textPaint2.setTypeface(typeface);
        }
        TextPaint textPaint3 = this.unitTextPaint;
        if (textPaint3 != null) {
            textPaint3.setTypeface(typeface);
        }
        invalidate();
    }

    /**
     * Together with the number, the unit decides where the center text is placed in single mode,
     * since the two are measured as one string.
     */
    public final void setUnitText(String str) {
        if (str == null) {
            str = "";
        }
        this.unitText = str;
        invalidate();
    }

    public final void setUnitTextColor(int i) {
        this.unitTextColor = i;
        TextPaint textPaint = this.unitTextPaint;
        if (textPaint != null) {
            textPaint.setColor(i);
        }
        invalidate();
    }

    public final void setUnitTextSize(float f) {
        TextPaint textPaint = this.unitTextPaint;
        if (textPaint != null) {
            textPaint.setTextSize(f);
        }
        invalidate();
    }

    /**
     * onDraw calls the progress callbacks: onProgressChanged when progress differs from the last
     * reported value, and onSecondaryProgressChanged on every frame. onTouchEvent calls
     * onTouchDown for each accepted down or move and onTouchUp for every up event.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(int i);

        void onSecondaryProgressChanged(int i);

        void onTouchDown();

        void onTouchUp();
    }
}
