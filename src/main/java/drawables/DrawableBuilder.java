/*
 * Setters only record values in the shared DrawableParams and in the builder's own color fields,
 * and return this for chaining. build reads everything at once, so the order of setter calls
 * doesn't matter. build can be called again and again, making a new shape each time unless a base
 * is set.
 */
package drawables;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Builds a shape drawable (a GradientDrawable) from its properties: shape, fill color, corner
 * radius and stroke; optionally over a given base drawable, inset, and wrapped in a ripple.
 * The properties are reached as params, properties, state or config: all are the same object.
 */
public final class DrawableBuilder {
    public final DrawableParams params = new DrawableParams();
    /**
     * Aliases of params: a value set through any of the four names is seen through all of them.
     */
    public final DrawableParams properties = params;
    public final DrawableParams state = params;
    public final DrawableParams config = params;
    /** Stroke color while pressed; null keeps the plain stroke color. */
    public Integer pressedColor;
    /** Ripple color; null builds no ripple. */
    public Integer rippleColor;
    /** Stroke and fill colors while selected; null keeps the plain ones. */
    public Integer selectedStrokeColor;
    public Integer selectedSolidColor;
    private Drawable base;

    /** Back to a rectangle with no fill, corners, stroke, inset, base or ripple. */
    public DrawableBuilder reset() {
        // Clears params in place rather than replacing it, which the final aliases require.
        params.clear();
        pressedColor = null;
        rippleColor = null;
        selectedStrokeColor = null;
        selectedSolidColor = null;
        base = null;
        return this;
    }

    public DrawableBuilder initDefaults() {
        return reset();
    }

    public DrawableBuilder rectangle() {
        params.shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder setColor(int color) {
        params.solidColor = color;
        return this;
    }

    public DrawableBuilder setFillColor(int color) {
        return setColor(color);
    }

    public DrawableBuilder setCornerRadius(int radius) {
        params.cornerRadius = radius;
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        return setCornerRadius(radius);
    }

    public DrawableBuilder setStrokeColor(int color, int width) {
        params.strokeColor = color;
        params.strokeWidth = width;
        return this;
    }

    /** Draws the given drawable instead of the shape. */
    public DrawableBuilder base(Drawable drawable) {
        base = drawable;
        return this;
    }

    public DrawableBuilder baseDrawable(Drawable drawable) {
        return base(drawable);
    }

    public DrawableBuilder setBackground(Drawable drawable) {
        return base(drawable);
    }

    // The properties are read when the drawable is built; these take them as they stand.
    public DrawableBuilder applySolidColor() {
        return this;
    }

    public DrawableBuilder applyProperties() {
        return this;
    }

    public DrawableBuilder update() {
        return this;
    }

    public Drawable build() {
        Drawable content = base;
        // With a base set, shape, fill, corners and stroke are all skipped; only the inset and the
        // ripple still wrap it.
        if (content == null) {
            GradientDrawable shape = new GradientDrawable();
            // shape wins over shapeType; with both null the result is a rectangle.
            int kind = params.shape != null ? params.shape
                    : params.shapeType != null ? params.shapeType : GradientDrawable.RECTANGLE;
            shape.setShape(kind);
            // Corners are applied to rectangles only, so an oval ignores cornerRadius.
            if (kind == GradientDrawable.RECTANGLE) {
                shape.setCornerRadius(params.cornerRadius);
            }
            // The first non-null of solidColor, fillColor and color; if all are null the shape is
            // left unfilled.
            Integer fill = params.solidColor != null ? params.solidColor
                    : params.fillColor != null ? params.fillColor : params.color;
            if (selectedSolidColor != null) {
                // ColorStateList takes the first spec that matches the state, and the empty spec
                // matches any state, so the selected entry must come first; with no plain fill the
                // unselected color is 0.
                shape.setColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                        new int[]{selectedSolidColor, fill != null ? fill : 0}));
            } else if (fill != null) {
                shape.setColor(fill);
            }
            // No stroke at zero width, whatever stroke or state colors are set.
            if (params.strokeWidth > 0) {
                ColorStateList strokeColors = ColorStateList.valueOf(params.strokeColor);
                // When both are set, pressedColor wins and selectedStrokeColor is not used; for
                // width 2 and pressed color P the list is P when pressed, strokeColor otherwise.
                if (pressedColor != null) {
                    strokeColors = new ColorStateList(
                            new int[][]{{android.R.attr.state_pressed}, {}},
                            new int[]{pressedColor, params.strokeColor});
                } else if (selectedStrokeColor != null) {
                    strokeColors = new ColorStateList(
                            new int[][]{{android.R.attr.state_selected}, {}},
                            new int[]{selectedStrokeColor, params.strokeColor});
                }
                shape.setStroke(params.strokeWidth, strokeColors);
            }
            content = shape;
        }
        if (params.inset > 0) {
            content = new InsetDrawable(content, params.inset);
        }
        // The ripple wraps the inset drawable, so it is the outermost drawable returned; passing a
        // null mask adds no separate mask layer.
        if (rippleColor != null) {
            content = new RippleDrawable(ColorStateList.valueOf(rippleColor), content, null);
        }
        return content;
    }
}
