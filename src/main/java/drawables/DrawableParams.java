/*
 * Values only; DrawableBuilder.build resolves the aliases, and clear puts every field back to its
 * start value.
 */
package drawables;

/**
 * The properties of a shape drawable made by {@link DrawableBuilder}. The fill color and the shape
 * are known under several names (solidColor, fillColor, color; shape, shapeType); one left unset
 * (null) gives way to the next.
 */
public final class DrawableParams {
    /** GradientDrawable shape: 0 rectangle, 1 oval. */
    public Integer shape;
    public Integer shapeType;
    public Integer solidColor;
    public Integer fillColor;
    public Integer color;
    /**
     * Used only when strokeWidth is above 0; its start value of 0 is a fully transparent color.
     */
    public int strokeColor;
    /** Stroke width in pixels; 0 draws no stroke. */
    public int strokeWidth;
    /** Corner radius in pixels, for rectangles. */
    public int cornerRadius;
    /** Inset on every side, in pixels. */
    public int inset;

    /**
     * Package-private; DrawableBuilder.reset calls it to reset every field.
     */
    void clear() {
        shape = null;
        shapeType = null;
        solidColor = null;
        fillColor = null;
        color = null;
        strokeColor = 0;
        strokeWidth = 0;
        cornerRadius = 0;
        inset = 0;
    }
}
