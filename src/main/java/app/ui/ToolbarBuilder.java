/*
 * Collects the settings of a screen's toolbar in public fields and passes them to
 * SessionManager.setupToolbar through build. The constructor fills defaults from app resources.
 * Each static setter takes a bit mask, and each set bit discards one argument in favour of a
 * default. The chained instance forms call the static setters with fixed masks. Setters switch on
 * the has* flag of the part they fill, and most of them return the builder they change so calls
 * can be chained before build.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.billing.ui.AppUtils2;
import checks.Preconditions;
import compat.ColorResources;

public final class ToolbarBuilder {
    /**
     * setCenterText, setLeftIcon and setRightIcons switch on hasCenterText, hasLeftIcon and
     * hasRightIcons. setLeftIconRequired can switch hasLeftIcon off again without clearing the
     * stored left icon values.
     */
    public boolean hasBottomBorder;
    public boolean hasCenterText;
    public boolean hasLeftIcon;
    public boolean hasRightIcons;
    public boolean hasSubtitle;
    public boolean hasCustomHeight;

    /**
     * The constructor starts these as empty texts, mode 2 and int_20 spacing, while the spacing
     * default that setLeftIcon's mask chooses is int_15, so the two defaults differ.
     */
    public String leftIconText;
    public View.OnClickListener leftIconListener;
    public int leftIconMode;
    public String leftIconAccessibilityText;

    /**
     * This class only ever replaces this list, never appends to it: addRightIcon wraps its one
     * icon in a fresh list, so after two addRightIcon calls only the second icon is kept.
     */
    public ArrayList<ToolbarRightIcon> rightIcons;
    public View.OnClickListener rightIconListener;
    public String rightIconDescription;
    public int rightIconMode;
    public int leftIconSpacing;

    public String centerText;
    public int centerTextMode;

    public String toolbarAccessibilityText;
    public int toolbarMode;

    /**
     * backgroundColor holds a color resource id, while textColor holds the color value already
     * resolved through Context.getColor, so the two are not interchangeable.
     */
    public int backgroundColor;
    public int textColor;

    /**
     * Stored as a float, but the default is a whole number of pixels because the 8dp dimension is
     * cast to int; a dimension of 10.5 px becomes 10.0.
     */
    public float topMargin;

    /**
     * Shadow under the toolbar; a screen whose tabs continue the toolbar sets it to 0.
     */
    public float elevation = DEFAULT_ELEVATION;

    /**
     * Account header shown at the left instead of a title (text, shown when enabled, mode as
     * for the other texts), and the listener of a tap on the toolbar.
     */
    public boolean leftHeaderEnabled;
    public int leftHeaderMode;
    public String leftHeaderText;
    public View.OnClickListener toolBarClickListener;

    /**
     * Used both as the initial elevation and by applyElevation when mask bit 1 is set.
     */
    public static final float DEFAULT_ELEVATION = 4.0f;

    /**
     * context.getColor is called on whatever GlobalAccess.getAppContext returns, so the app
     * context must be available whenever a builder is created.
     */
    public ToolbarBuilder() {
        backgroundColor = R.color.toolbar_background_color;
        Context context = GlobalAccess.getAppContext();
        // Touches the color helper class before the color is read.
        Object lock = ColorResources.lock;
        textColor = context.getColor(R.color.toolbar_controller_color);

        leftIconText = "";
        // Modes default to 2 for the left icon, right icon, center text and toolbar text, whereas
        // setToolbarText's mask default for the toolbar mode is 1.
        leftIconMode = 2;
        leftIconAccessibilityText = "";
        leftIconSpacing = AppUtils2.getInteger(R.integer.int_20);

        rightIconMode = 2;
        rightIconDescription = "";

        centerTextMode = 2;
        centerText = "";

        toolbarMode = 2;
        toolbarAccessibilityText = "";

        topMargin = (int) AppUtils2.getDimension(R.dimen.margin_8dp);
    }

    /**
     * Mask bit 2 replaces mode with 2: setCenterText(b, "Bills", 0, 2) stores mode 2, while
     * setCenterText(b, "Bills", 5, 0) stores mode 5. The text goes through checkParameter before
     * any field changes.
     */
    public static ToolbarBuilder setCenterText(
            ToolbarBuilder builder,
            String text,
            int mode,
            int mask
    ) {
        if ((mask & 2) != 0) {
            mode = 2;
        }

        Preconditions.checkParameter(text, "centerText");

        builder.hasCenterText = true;
        builder.centerText = text;
        builder.centerTextMode = mode;

        return builder;
    }

    /**
     * Mask bit 1 ignores the passed margin and uses the 8dp dimension truncated to int; without
     * that bit the float is stored as given, so 12.5f stays 12.5.
     */
    public static ToolbarBuilder setTopMargin(
            ToolbarBuilder builder,
            float topMargin,
            int mask
    ) {
        builder.topMargin = (mask & 1) != 0
                ? (int) AppUtils2.getDimension(R.dimen.margin_8dp)
                : topMargin;

        return builder;
    }

    /**
     * Each mask bit restores one default: 2 sets the listener to null, 4 sets mode 2, 8 sets an
     * empty accessibility text and 16 reads spacing from int_15; bit 1 has no effect and
     * leftIconText has no default. Mask 24 (8+16) keeps the listener and mode but empties the text
     * and uses int_15 spacing.
     */
    public static ToolbarBuilder setLeftIcon(
            ToolbarBuilder builder,
            String leftIconText,
            View.OnClickListener leftIconListener,
            int leftIconMode,
            String leftIconAccessibilityText,
            int leftIconSpacing,
            int mask
    ) {
        if ((mask & 2) != 0) {
            leftIconListener = null;
        }

        if ((mask & 4) != 0) {
            leftIconMode = 2;
        }

        if ((mask & 8) != 0) {
            leftIconAccessibilityText = "";
        }

        if ((mask & 16) != 0) {
            leftIconSpacing = AppUtils2.getInteger(R.integer.int_15);
        }

        // Only the accessibility text is passed to checkParameter; leftIconText is stored without
        // a check.
        Preconditions.checkParameter(
                leftIconAccessibilityText,
                "leftIconAccessibilityText"
        );

        builder.hasLeftIcon = true;
        builder.leftIconText = leftIconText;
        builder.leftIconListener = leftIconListener;
        builder.leftIconMode = leftIconMode;
        builder.leftIconAccessibilityText = leftIconAccessibilityText;
        builder.leftIconSpacing = leftIconSpacing;

        return builder;
    }

    /**
     * Uses the same mask bits as setLeftIcon on the right icon arguments, then hands off to
     * addRightIcon, which checks the texts and replaces the whole right icon list.
     */
    public static ToolbarBuilder setRightIcon(
            ToolbarBuilder builder,
            String rightIconText,
            View.OnClickListener rightIconListener,
            int rightIconMode,
            String rightIconDescription,
            int rightIconSpacing,
            int mask
    ) {
        if ((mask & 2) != 0) {
            rightIconListener = null;
        }

        if ((mask & 4) != 0) {
            rightIconMode = 2;
        }

        if ((mask & 8) != 0) {
            rightIconDescription = "";
        }

        if ((mask & 16) != 0) {
            rightIconSpacing = AppUtils2.getInteger(R.integer.int_15);
        }

        builder.addRightIcon(
                rightIconText,
                rightIconListener,
                rightIconMode,
                rightIconDescription,
                rightIconSpacing
        );

        return builder;
    }

    /**
     * Mask bit 2 defaults the mode to 1 rather than 2, and unlike the other text setters no has*
     * flag is switched on.
     */
    public static ToolbarBuilder setToolbarText(
            ToolbarBuilder builder,
            String text,
            int mode,
            int mask
    ) {
        if ((mask & 2) != 0) {
            mode = 1;
        }

        Preconditions.checkParameter(
                text,
                "toolBarAccessibilityText"
        );

        builder.toolbarAccessibilityText = text;
        builder.toolbarMode = mode;

        return builder;
    }

    /**
     * Both texts are checked before the list is built, so a rejected text leaves the previous
     * right icons in place.
     */
    public final ToolbarBuilder addRightIcon(
            String rightIconText,
            View.OnClickListener rightIconListener,
            int rightIconMode,
            String rightIconDescription,
            int rightIconSpacing
    ) {

        Preconditions.checkParameter(
                rightIconText,
                "rightIconText"
        );

        Preconditions.checkParameter(
                rightIconDescription,
                "rightIconAccessibilityText"
        );

        ArrayList<ToolbarRightIcon> list =
                new ArrayList<>();

        list.add(
                new ToolbarRightIcon(
                        rightIconText,
                        rightIconListener,
                        rightIconMode,
                        rightIconDescription,
                        rightIconSpacing
                )
        );

        setRightIcons(list);

        return this;
    }

    /**
     * The caller's list object itself is stored, so later changes the caller makes to it show up
     * in rightIcons.
     */
    public final ToolbarBuilder setRightIcons(
            ArrayList<ToolbarRightIcon> icons
    ) {
        hasRightIcons = true;
        rightIcons = icons;

        return this;
    }

    // Chained forms of the setters, with the defaults of their unnamed arguments (spacing int_15,
    // text mode 2, spoken toolbar text mode 1, top margin 8dp).

    public final ToolbarBuilder setLeftIcon(String leftIconText, View.OnClickListener leftIconListener, int leftIconMode,
                                            String leftIconAccessibilityText) {
        // Mask 16 swaps the placeholder spacing 0 for int_15, while the given listener, mode and
        // accessibility text are kept.
        return setLeftIcon(this, leftIconText, leftIconListener, leftIconMode, leftIconAccessibilityText, 0, 16);
    }

    public final ToolbarBuilder setRightIcon(String rightIconText, View.OnClickListener rightIconListener, int rightIconMode,
                                             String rightIconDescription) {
        // As in the left form, mask 16 replaces the placeholder spacing 0 with int_15.
        return setRightIcon(this, rightIconText, rightIconListener, rightIconMode, rightIconDescription, 0, 16);
    }

    public final ToolbarBuilder setCenterText(String text) {
        // Mask 2 turns the placeholder mode 0 into 2.
        return setCenterText(this, text, 0, 2);
    }

    public final ToolbarBuilder setToolbarText(String text) {
        // Mask 2 turns the placeholder mode 0 into 1.
        return setToolbarText(this, text, 0, 2);
    }

    public final ToolbarBuilder setTopMargin() {
        // Mask 1 discards 0f and restores the truncated 8dp margin.
        return setTopMargin(this, 0f, 1);
    }

    /** Puts the finished toolbar on the activity (see SessionManager.setupToolbar). */
    public final ToolbarBuilder build(android.app.Activity activity, View view) {
        session.SessionManager.setupToolbar(activity, this, view);
        return this;
    }

    public final boolean isLeftIconRequired() {
        return hasLeftIcon;
    }

    /**
     * Writes the flag alone; leftIconText, the listener and the other left icon fields keep their
     * values.
     */
    public final void setLeftIconRequired(boolean required) {
        hasLeftIcon = required;
    }

    /**
     * Bit 1 of mask uses the default elevation instead of the passed one.
     */
    public static ToolbarBuilder applyElevation(ToolbarBuilder builder, float elevation, int mask) {
        builder.elevation = (mask & 1) != 0 ? DEFAULT_ELEVATION : elevation;
        return builder;
    }

    /**
     * These forward their arguments unchanged to the static setters. setTitle$default maps to
     * setCenterText and setBackIcon$default to setLeftIcon, so a title lands in the center text
     * fields and a back icon in the left icon fields.
     */
    public static ToolbarBuilder setTopMargin$default(ToolbarBuilder builder, float topMargin, int mask) {
        return setTopMargin(builder, topMargin, mask);
    }

    public static ToolbarBuilder setCenterText$default(ToolbarBuilder builder, String text, int mode, int mask) {
        return setCenterText(builder, text, mode, mask);
    }

    public static ToolbarBuilder setTitle$default(ToolbarBuilder builder, String text, int mode, int mask) {
        return setCenterText(builder, text, mode, mask);
    }

    public static ToolbarBuilder setToolbarText$default(ToolbarBuilder builder, String text, int mode, int mask) {
        return setToolbarText(builder, text, mode, mask);
    }

    public static ToolbarBuilder setBackIcon$default(ToolbarBuilder builder, String leftIconText, View.OnClickListener leftIconListener, int leftIconMode, String leftIconAccessibilityText, int leftIconSpacing, int mask) {
        return setLeftIcon(builder, leftIconText, leftIconListener, leftIconMode, leftIconAccessibilityText, leftIconSpacing, mask);
    }

    public static ToolbarBuilder setRightIcon$default(ToolbarBuilder builder, String rightIconText, View.OnClickListener rightIconListener, int rightIconMode, String rightIconDescription, int rightIconSpacing, int mask) {
        return setRightIcon(builder, rightIconText, rightIconListener, rightIconMode, rightIconDescription, rightIconSpacing, mask);
    }
}
