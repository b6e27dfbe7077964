/*
 * Thin wrappers: each colour lookup resolves a theme attribute against the given context's theme,
 * so the result follows whichever theme that context carries, while isModuleEnabled and logError
 * forward to CommonHelper and ErrorLogger.
 */
package colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

import com.sus.scm_cosd.R;

import app.common.CommonHelper;
import app.log.ErrorLogger;

/**
 * Small helpers called as ColorUtils: the checked/unchecked colour lists of the filter chips, the
 * theme colours of an unchecked chip, whether a module is switched on, and error logging.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** A colour list that shows checkedColor while checked and defaultColor otherwise. */
    public static ColorStateList createColorStateList(int checkedColor, int defaultColor) {
        // State sets are matched in order and the empty set matches any state, so the checked
        // entry must come first; in the other order, checked chips would show defaultColor.
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{checkedColor, defaultColor});
    }

    /** The theme's card background colour: the fill of an unchecked chip. */
    public static int getBackgroundColorRes(Context context) {
        return resolveColor(context, R.attr.scmCardBackgroundColor);
    }

    /** The theme's button border colour: the outline of an unchecked chip. */
    public static int getStrokeColorRes(Context context) {
        return resolveColor(context, R.attr.scmButtonBorderColor);
    }

    public static int getStrokeColor(Context context) {
        return getStrokeColorRes(context);
    }

    /** The colour a theme attribute resolves to. */
    public static int getAttrColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    /** The theme's accent colour. */
    public static int getAccentColor(Context context) {
        return resolveColor(context, android.R.attr.colorAccent);
    }

    public static boolean isModuleEnabled(String moduleName) {
        return CommonHelper.helper.isFeatureEnabled(moduleName);
    }

    public static void logError(Throwable t) {
        ErrorLogger.log(t);
    }

    private static int resolveColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so an attribute that points at a colour resource yields the colour
        // itself; the boolean result is ignored, so an attribute missing from the theme gives 0,
        // which is fully transparent.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
