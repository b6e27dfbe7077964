/*
 * Sets a TextView's typeface from its styled attributes. A given font resource is loaded and
 * applied with the style; otherwise an explicit style alone re-styles the current typeface.
 */
package style;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.TextView;

import fonts.FontLoader;

/**
 * Applies the font attributes the SCM text widgets share: index 0 of their styleable is the font
 * style (a Typeface style), index 1 the font resource.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static void applyAttributes(TextView view, TypedArray attributes) {
        int style = attributes.getInt(0, Typeface.NORMAL);
        int fontRes = attributes.getResourceId(1, 0);
        // With neither attribute set, the view keeps its typeface unchanged.
        if (fontRes != 0) {
            view.setTypeface(FontLoader.load(view.getContext(), fontRes), style);
        } else if (attributes.hasValue(0)) {
            view.setTypeface(view.getTypeface(), style);
        }
    }
}
