/*
 * Static helpers that restyle one substring of a TextView's text. Each fills an empty view with
 * the given string. If the target substring is non-empty and found, it wraps that range in a span
 * using a font from ConfigStore.fontIds, and installs LinkTouchMovement as the movement method.
 * applyHighlight adds a color through ColorTypefaceSpan with font key 12, while applyLinkSpan uses
 * TypefaceSpan with key 10.
 */
package app.spans;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import checks.Preconditions;
import app.common.ViewUtilsKt;
import fonts.FontLoader;
import text.StringUtils;
import app.config.ConfigStore;

public final class AccessibilityHelper {
    public static final void applyHighlight(TextView textView, String textData, String highlight, int color) {
        // Existing view text is kept; the string argument fills the view only when it is empty.
        // The offsets found in that argument are still applied to the view's text, so both must
        // match at that range.
        if (textView.getText().length() == 0) {
            textView.setText(textData);
        }
        if (ViewUtilsKt.hasText(highlight) && ViewUtilsKt.hasText(textData) && StringUtils.contains(textData, highlight, false, 2)) {
            textView.setMovementMethod(LinkTouchMovement.getInstance());
            // The end is start plus the highlight length, exclusive. For example, "Call us now"
            // with "us" spans 5 to 7.
            int start = StringUtils.indexOf(textData, highlight, 0, false, 6);
            int length = highlight.length() + start;
            // Copying the view's current text keeps any spans already on it, and the new span is
            // added on top.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
            Context context = textView.getContext();
            ConfigStore configStore = ConfigStore.INSTANCE;
            // The font id under key 12 must exist; checkNotNull stops here before any span is set.
            Object obj = ConfigStore.fontIds.get(12);
            Preconditions.checkNotNull(obj);
            Typeface typeface = FontLoader.load(context, ((Number) obj).intValue());
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge joins the span.
            spannableStringBuilder.setSpan(new ColorTypefaceSpan(typeface, color), start, length, 18);
            textView.setText(spannableStringBuilder);
        }
    }

    public static final void applyLinkSpan(TextView textView, String data, String spanLabel) {
        // Unlike applyHighlight, this helper checks every argument for null up front.
        Preconditions.checkParameterNotNull(textView, "textView");
        Preconditions.checkParameterNotNull(data, "data");
        Preconditions.checkParameterNotNull(spanLabel, "spanLabel");
        if (textView.getText().length() == 0) {
            textView.setText(data);
        }
        if (ViewUtilsKt.hasText(spanLabel) && ViewUtilsKt.hasText(data) && StringUtils.contains(data, spanLabel, false, 2)) {
            textView.setMovementMethod(LinkTouchMovement.getInstance());
            int start = StringUtils.indexOf(data, spanLabel, 0, false, 6);
            int length = spanLabel.length() + start;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
            Context context = textView.getContext();
            ConfigStore configStore = ConfigStore.INSTANCE;
            // Uses the font id stored under key 10, which must be present.
            Object obj = ConfigStore.fontIds.get(10);
            Preconditions.checkNotNull(obj);
            spannableStringBuilder.setSpan(new TypefaceSpan(FontLoader.load(context, ((Number) obj).intValue())), start, length, 18);
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * A span that sets both a typeface and a text color.
     */
    public static final class ColorTypefaceSpan extends MetricAffectingSpan {

        public final Typeface typeface;
        public final int color;

        public ColorTypefaceSpan(Typeface typeface, int color) {
            this.typeface = typeface;
            this.color = color;
        }

        @Override // android.text.style.CharacterStyle
        public void updateDrawState(TextPaint textPaint) {
            Preconditions.checkParameterNotNull(textPaint, "paint");
            textPaint.setTypeface(this.typeface);
            textPaint.setColor(this.color);
        }

        /**
         * Only the typeface changes measurement; color affects drawing alone, so it is set only in
         * updateDrawState.
         */
        @Override // android.text.style.MetricAffectingSpan
        public void updateMeasureState(TextPaint textPaint) {
            Preconditions.checkParameterNotNull(textPaint, "paint");
            textPaint.setTypeface(this.typeface);
        }
    }
}
