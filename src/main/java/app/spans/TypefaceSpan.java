/*
 * A span that applies one Typeface to its text, both when drawing and when measuring, so line
 * widths and heights match the font.
 */
package app.spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import checks.Preconditions;

public final class TypefaceSpan extends MetricAffectingSpan {

    public final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        Preconditions.checkParameterNotNull(textPaint, "paint");
        textPaint.setTypeface(this.typeface);
    }

    /**
     * Also set at measurement so layout sizes the text with this font, not only paints it.
     */
    @Override // android.text.style.MetricAffectingSpan
    public void updateMeasureState(TextPaint textPaint) {
        Preconditions.checkParameterNotNull(textPaint, "paint");
        textPaint.setTypeface(this.typeface);
    }
}
