/*
 * Text view whose typeface is the app's icon font, so its text is drawn as icon glyphs.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sus.scm_cosd.R;

import fonts.FontLoader;

/**
 * Text view that shows an icon: its text is a glyph of the app's icon font (the scm_* strings).
 */
public class IconTextView extends SCMTextView {
    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout preview has no font resources.
        if (isInEditMode()) {
            return;
        }
        // The font is set once, here; a later setTypeface call would replace the icons with plain
        // characters.
        setTypeface(FontLoader.getFont(context, R.font.scmfonts_10));
    }

    public IconTextView(Context context) {
        this(context, null);
    }
}
