// Stand-in for DrawableToolbox's DrawableProperties (minified under nc, see b.java): the fields the
// app sets.
package nc;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public final class c {
    public int shape = GradientDrawable.RECTANGLE;
    public int cornerRadius;
    /** Solid color. */
    public int C = Color.WHITE;
    /** Stroke width in pixels. */
    public int E;
    /** Stroke color. */
    public int F = Color.DKGRAY;
    /** Ripple on or off. */
    public boolean V;
    /** Ripple color. */
    public int W = Color.GRAY;
}
