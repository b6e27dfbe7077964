// Stand-in for MPAndroidChart (com.github.mikephil.charting): no package registry here serves it.
// Only the members the app calls; data and settings are kept and computed for real, nothing is drawn.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** Unit conversion and number helpers. */
public abstract class Utils {

    private static DisplayMetrics mMetrics;
    private static final ValueFormatter DEFAULT_VALUE_FORMATTER = new DefaultValueFormatter(1);

    /** Takes the display metrics from the context; called by every chart. */
    public static void init(Context context) {
        if (context == null) {
            Log.e("MPChartLib-Utils", "Utils.init(...) PROVIDED CONTEXT OBJECT IS NULL");
        } else {
            // This stub keeps only the display metrics, while MPAndroidChart's init also reads the
            // fling velocities from ViewConfiguration.
            mMetrics = context.getResources().getDisplayMetrics();
        }
    }

    /** dp to pixels; before init the value comes back unchanged. */
    public static float convertDpToPixel(float dp) {
        if (mMetrics == null) {
            Log.e("MPChartLib-Utils", "Utils NOT INITIALIZED. You need to call Utils.init(...) at least once before"
                    + " calling Utils.convertDpToPixel(...). Otherwise conversion does not take place.");
            return dp;
        }
        return dp * mMetrics.density;
    }

    public static float convertPixelsToDp(float px) {
        if (mMetrics == null) {
            // Before init this returns px without writing the error log that MPAndroidChart writes
            // here.
            return px;
        }
        return px / mMetrics.density;
    }

    public static ValueFormatter getDefaultValueFormatter() {
        return DEFAULT_VALUE_FORMATTER;
    }

    /** Rounds to the first significant digit, e.g. 0.0372 to 0.04. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** Number of decimals needed to show values of the given size. */
    public static int getDecimals(float number) {
        float i = roundToNextSignificant(number);
        if (Float.isInfinite(i)) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(i)) + 2;
    }

    /** Brings an angle into 0..360. */
    public static float getNormalizedAngle(float angle) {
        while (angle < 0.f) {
            angle += 360.f;
        }
        return angle % 360.f;
    }
}
