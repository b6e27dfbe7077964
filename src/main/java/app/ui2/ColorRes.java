/*
 * Drawable that paints one string in a given typeface and color, with its size settable after
 * construction and read anew on each draw. The class also carries int size constants, computed
 * once at class load from the system display metrics, and a shared instance made by the private
 * constructor.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A glyph of the icon font drawn as a drawable: the end icons of input fields, the module icons,
 * the document icon of attachments. The glyph is drawn in the middle of the bounds, at textSize
 * (else size, else the height of the bounds).
 *
 * The static ints are the icon size the screens pass with an end icon (setEndIcon, setEndIconText,
 * setPasswordIcons...); each screen reads it under its own name, all of them the 22sp default.
 * INSTANCE, DEFAULT and Companion are the shared object the callers reach the sizes through.
 */
public class ColorRes extends Drawable {

    /** The default size of an icon glyph, 22sp in pixels. */
    public static final int DEFAULT_SIZE =
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22f, Resources.getSystem().getDisplayMetrics());
    public static final int DEFAULT_ICON_SIZE = DEFAULT_SIZE;
    public static final int ICON_SIZE = DEFAULT_SIZE;
    public static final int iconSize = DEFAULT_SIZE;
    public static final int endIconSize = DEFAULT_SIZE;
    public static final int arrowIconSize = DEFAULT_SIZE;
    public static final int infoIconSize = DEFAULT_SIZE;
    public static final int iconStyle = DEFAULT_SIZE;
    public static final int endIconStyle = DEFAULT_SIZE;
    public static final int arrowIconStyle = DEFAULT_SIZE;
    public static final int infoIconStyle = DEFAULT_SIZE;
    public static final int iconColor = DEFAULT_SIZE;
    public static final int iconTint = DEFAULT_SIZE;
    public static final int arrowColor = DEFAULT_SIZE;
    public static final int color = DEFAULT_SIZE;
    public static final int defaultColor = DEFAULT_SIZE;
    public static final int fallbackColor = DEFAULT_SIZE;
    public static final int defaultValue = DEFAULT_SIZE;
    public static final int DEFAULT_COLOR = DEFAULT_SIZE;
    public static final int ACCENT = DEFAULT_SIZE;

    /**
     * Built with empty text, so drawing it paints nothing; INSTANCE, DEFAULT and Companion are the
     * same object.
     */
    public static final ColorRes INSTANCE = new ColorRes();
    public static final ColorRes DEFAULT = INSTANCE;
    public static final ColorRes Companion = INSTANCE;

    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final String text;
    /** Size of the glyph set by setPasswordIcons; textSize wins when set. */
    public int size;
    /**
     * 0 means unset; setTextSize is the way to change it so that the drawable also redraws.
     */
    public float textSize;

    private ColorRes() {
        this.text = "";
    }

    public ColorRes(Context context, String text, Typeface typeface, int color) {
        // Null becomes empty text, which draw skips.
        this.text = text == null ? "" : text;
        paint.setTypeface(typeface);
        paint.setColor(color);
        // Center alignment makes the x passed to drawText the middle of the glyph rather than its
        // left edge.
        paint.setTextAlign(TextPaint.Align.CENTER);
    }

    public final void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidateSelf();
    }

    /** dp to pixels in the given resources, rounded. */
    public static int dpToPx(Resources resources, int dp) {
        // For example, 24dp at a density of 2.0 is 48px, and at 1.5 it is 36px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    private float glyphSize() {
        // With textSize 0, size 0 and bounds 60px tall, the glyph is drawn at 60px; with size 22
        // it is 22px whatever the bounds.
        if (textSize > 0) {
            return textSize;
        }
        return size > 0 ? size : getBounds().height();
    }

    @Override
    public void draw(Canvas canvas) {
        if (text.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        paint.setTextSize(glyphSize());
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down to center the glyph: a center of 50, ascent -40 and descent 10 give a
        // baseline at 65.
        float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Only set sizes count, not the bounds; -1 tells the framework there is no intrinsic size,
        // so the view's bounds decide.
        float glyph = textSize > 0 ? textSize : size;
        return glyph > 0 ? (int) glyph : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        // Always square, since the height just repeats the width.
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The glyph covers only part of its bounds, so the rest must show through.
        return PixelFormat.TRANSLUCENT;
    }
}
