/*
 * Chainable builder: each setter stores one value and returns the same builder. build turns the
 * stored values into a new GradientDrawable each time, so one builder can turn out several
 * drawables that share no state. Values persist between build calls until initDefaults resets
 * them.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a plain shape drawable: a rectangle with a fill color, rounded corners and an optional
 * stroke.
 */
class DrawableBuilder {
    private var shape = GradientDrawable.RECTANGLE
    private var fillColor = 0
    private var cornerRadius = 0
    private var strokeColor = 0
    private var strokeWidth = 0

    /** Back to a rectangle with no fill, corners or stroke. */
    fun initDefaults(): DrawableBuilder {
        shape = GradientDrawable.RECTANGLE
        fillColor = 0
        cornerRadius = 0
        strokeColor = 0
        strokeWidth = 0
        return this
    }

    fun setFillColor(color: Int): DrawableBuilder {
        fillColor = color
        return this
    }

    fun setColor(color: Int): DrawableBuilder = setFillColor(color)

    fun setCornerRadius(radius: Int): DrawableBuilder {
        cornerRadius = radius
        return this
    }

    /**
     * Color and width are set together; the width is in pixels, as GradientDrawable.setStroke
     * takes it.
     */
    fun setStrokeColor(color: Int, width: Int): DrawableBuilder {
        strokeColor = color
        strokeWidth = width
        return this
    }

    fun build(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = shape
        drawable.cornerRadius = cornerRadius.toFloat()
        drawable.setColor(fillColor)
        // A zero or negative width means no border: setStrokeColor(color, 0) keeps the color
        // stored, but build draws no stroke with it.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        return drawable
    }
}
