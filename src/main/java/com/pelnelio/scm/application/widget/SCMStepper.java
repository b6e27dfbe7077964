/*
 * Draws a row of numbered step circles joined by lines and keeps the current step between 1 and
 * the maximum. Two fragment-manager hooks drive it. The back stack listener sets the step from the
 * entry count. The lifecycle callback reports that step, with the resumed page's title, to the
 * listener. Set the maximum before the current step, because the current one is clamped to the
 * maximum in force when it is set.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.application.callback.IPageTitle;

/**
 * Step indicator of a multi-step flow: one numbered circle per step, joined by a line; the steps
 * up to the current one are drawn in the foreground color, the rest in the background color.
 * It follows the back stack of the flow's fragment manager (step = entries + 1) and reports each
 * resumed step page that has a title to the step listener.
 */
public class SCMStepper extends View {

    /** A step number (1-based). The other nested names are the same number under the callers' names. */
    public static class StateNumber {
        public static final StateNumber ONE = new StateNumber(1);
        public static final StateNumber TWO = new StateNumber(2);
        public static final StateNumber THREE = new StateNumber(3);

        public final int number;

        /**
         * The package-private constructor means callers outside the package get instances only
         * from the constants and factory methods.
         */
        StateNumber(int number) {
            this.number = number;
        }

        public int getValue() {
            return number;
        }

        @Override
        public boolean equals(Object other) {
            // Only the number is compared, so StepState.TWO equals StepNumber.TWO and any
            // stateFor(2).
            return other instanceof StateNumber && ((StateNumber) other).number == number;
        }

        @Override
        public int hashCode() {
            return number;
        }
    }

    public static final class StepState extends StateNumber {
        public static final StepState ONE = new StepState(1);
        public static final StepState TWO = new StepState(2);
        public static final StepState THREE = new StepState(3);

        StepState(int number) {
            super(number);
        }
    }

    public static final class StepNumber extends StateNumber {
        public static final StepNumber ONE = new StepNumber(1);
        public static final StepNumber TWO = new StepNumber(2);
        public static final StepNumber THREE = new StepNumber(3);

        StepNumber(int number) {
            super(number);
        }
    }

    public static final class StepperStep extends StateNumber {
        public static final StepperStep ONE = new StepperStep(1);
        public static final StepperStep TWO = new StepperStep(2);
        public static final StepperStep THREE = new StepperStep(3);

        StepperStep(int number) {
            super(number);
        }
    }

    public static final class StepCount extends StateNumber {
        public static final StepCount ONE = new StepCount(1);
        public static final StepCount TWO = new StepCount(2);
        public static final StepCount THREE = new StepCount(3);

        StepCount(int number) {
            super(number);
        }
    }

    /** The step reported to a {@link StepChangeListener}. */
    public static final class Step extends StateNumber {
        Step(int number) {
            super(number);
        }
    }

    public interface StepChangeListener {
        void onStepChanged(Step step, String label);
    }

    /**
     * Returns a new object on every call; compare results with equals, not ==.
     */
    public static StateNumber stateFor(int number) {
        return new StateNumber(number);
    }

    public static StateNumber toStateNumber(int number) {
        return stateFor(number);
    }

    public static StateNumber getStateNumber(int number) {
        return stateFor(number);
    }

    public static StateNumber stepState(int number) {
        return stateFor(number);
    }

    public static StepState stepStateOf(int number) {
        return new StepState(number);
    }

    public static StepCount stepCountOf(int number) {
        return new StepCount(number);
    }

    /**
     * While false, onDraw uses dark and light gray for reached and pending steps and ignores the
     * foreground and background colours; the number colours are used either way.
     */
    public boolean useCustomColors;

    private int backgroundColor = Color.LTGRAY;
    private int foregroundColor = Color.DKGRAY;
    private int stateNumberBackgroundColor = Color.DKGRAY;
    private int stateNumberForegroundColor = Color.WHITE;
    private int currentStateDescriptionColor = Color.DKGRAY;
    private int stateDescriptionColor = Color.LTGRAY;

    /**
     * Invariant kept by the setters: 1 ≤ currentStateNumber ≤ maxStateNumber.
     */
    private int maxStateNumber = 1;
    private int currentStateNumber = 1;
    private StepChangeListener stepChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SCMStepper(Context context) {
        this(context, null);
    }

    public SCMStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Color of the steps not reached yet (not the view's background). */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    public void setStateNumberBackgroundColor(int color) {
        stateNumberBackgroundColor = color;
        invalidate();
    }

    public void setStateNumberForegroundColor(int color) {
        stateNumberForegroundColor = color;
        invalidate();
    }

    public void setCurrentStateDescriptionColor(int color) {
        currentStateDescriptionColor = color;
        invalidate();
    }

    public void setStateDescriptionColor(int color) {
        stateDescriptionColor = color;
        invalidate();
    }

    public void setMaxStateNumber(StateNumber maxState) {
        // A maximum below 1 becomes 1, and a current step above the new maximum is pulled down:
        // current 3 with a new maximum of 2 gives 2.
        maxStateNumber = Math.max(1, maxState.number);
        currentStateNumber = Math.min(currentStateNumber, maxStateNumber);
        invalidate();
    }

    public void setCurrentStateNumber(StateNumber currentState) {
        // Clamped into 1..maxStateNumber: with a maximum of 3, 5 becomes 3 and 0 becomes 1.
        currentStateNumber = Math.max(1, Math.min(currentState.number, maxStateNumber));
        invalidate();
    }

    public int getMaxStateNumber() {
        return maxStateNumber;
    }

    public int getCurrentStateNumber() {
        return currentStateNumber;
    }

    public void setOnStepChangedListener(StepChangeListener listener) {
        stepChangeListener = listener;
    }

    /** Reports each resumed page of the flow that has a title, with the current step. */
    public void setLifeCycleChangeListener(FragmentManager fragmentManager) {
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
                if (stepChangeListener != null && fragment instanceof IPageTitle) {
                    // Reports the step held at resume time, so it is only correct if the back
                    // stack listener has already updated it.
                    stepChangeListener.onStepChanged(new Step(currentStateNumber), ((IPageTitle) fragment).getPageTitle());
                }
            }
        }, false);
    }

    /** The first step has no back stack entry, so the step shown is the entry count plus one. */
    public void setFragmentBackStackChangeListener(final FragmentManager fragmentManager) {
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Two back stack entries give step 3, clamped to the maximum.
                setCurrentStateNumber(stateFor(fragmentManager.getBackStackEntryCount() + 1));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is 32 dp plus vertical padding; resolveSize lets an exact or at-most
        // height from the parent win.
        int height = (int) (32 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int done = useCustomColors ? foregroundColor : Color.DKGRAY;
        int pending = useCustomColors ? backgroundColor : Color.LTGRAY;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is limited by half the content height and half a slot width: 300×32 of
        // content with 3 steps gives slots of 100 and a radius of min(16, 50) = 16.
        float radius = Math.min(height / 2f, width / (2f * maxStateNumber));
        float cy = getPaddingTop() + height / 2f;
        float slot = width / maxStateNumber;
        // Stroke width and text size scale with the radius, so a smaller stepper keeps the same
        // proportions.
        paint.setStrokeWidth(radius / 4f);
        paint.setTextSize(radius);
        // All lines are drawn before any circle, so each circle covers the ends of its lines.
        for (int i = 1; i <= maxStateNumber; i++) {
            float cx = getPaddingLeft() + slot * (i - 0.5f);
            if (i > 1) {
                // The line leading into step i uses the reached colour once i is reached; with
                // current step 2 of 3, the line into step 2 is dark and the line into step 3 is
                // light.
                paint.setColor(i <= currentStateNumber ? done : pending);
                // Runs from the previous slot's centre to this one.
                canvas.drawLine(cx - slot, cy, cx, cy, paint);
            }
        }
        for (int i = 1; i <= maxStateNumber; i++) {
            float cx = getPaddingLeft() + slot * (i - 0.5f);
            boolean reached = i <= currentStateNumber;
            paint.setColor(reached ? done : pending);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(reached ? stateNumberForegroundColor : stateNumberBackgroundColor);
            // Shifting the baseline by half of (descent + ascent) centres the digit vertically on
            // cy.
            canvas.drawText(String.valueOf(i), cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
