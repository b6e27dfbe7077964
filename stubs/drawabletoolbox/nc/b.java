// Stand-in for the drawable builder of the DrawableToolbox library (top.defaults.drawabletoolbox),
// which the app holds in its minified form under the package nc: no package registry here serves
// it. Own code written from the app's calls; members the app calls only.
package nc;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/** DrawableBuilder: a = properties, a(d) = baseDrawable, c(r) = cornerRadius, d() = oval, b() = build. */
public final class b {
    /** The shape's properties. */
    public final c a = new c();
    /** Stroke color while pressed (e) and while selected (f); null keeps the plain stroke color. */
    public Integer e;
    public Integer f;
    private Drawable baseDrawable;

    public b a(Drawable drawable) {
        baseDrawable = drawable;
        return this;
    }

    public b c(int cornerRadius) {
        a.cornerRadius = cornerRadius;
        return this;
    }

    /** Oval shape. */
    public b d() {
        a.shape = GradientDrawable.OVAL;
        return this;
    }

    /** Builds the drawable: the base drawable or the shape, wrapped in a ripple when asked. */
    public Drawable b() {
        // Only the shape, corner radius, fill color, stroke and ripple settings are applied here;
        // the library's builder also applies its other properties, such as gradients and size.
        Drawable content = baseDrawable;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(a.shape);
        if (a.shape == GradientDrawable.RECTANGLE) {
            shape.setCornerRadius(a.cornerRadius);
        }
        shape.setColor(a.C);
        if (a.E > 0) {
            ColorStateList strokeColors = ColorStateList.valueOf(a.F);
            if (e != null || f != null) {
                strokeColors = new ColorStateList(
                        new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                        new int[]{e != null ? e : a.F, f != null ? f : a.F, a.F});
            }
            shape.setStroke(a.E, strokeColors);
        }
        if (!a.V) {
            return content != null ? content : shape;
        }
        // A ripple over the base drawable; without one the shape only bounds the ripple.
        return new RippleDrawable(ColorStateList.valueOf(a.W), content, content != null ? null : shape);
    }
}
