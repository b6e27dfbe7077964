// Stand-in for DrawableToolbox's layer of a LayerDrawableBuilder (minified under nc, see b.java).
package nc;

import android.graphics.drawable.Drawable;

public final class e_2 {
    public final Drawable a;
    /** Inset at the start and at the end; Integer.MIN_VALUE means none. */
    public int b = Integer.MIN_VALUE;
    public int c = Integer.MIN_VALUE;

    public e_2(Drawable drawable) {
        this.a = drawable;
    }
}
