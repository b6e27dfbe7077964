/*
 * A clickable span that passes clicks to a LinkClickListener. It draws with one text and
 * background color pair while pressed and another otherwise. LinkTouchMovement sets the pressed
 * flag as touches begin and end.
 */
package app.spans;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import checks.Preconditions;
import app.common.ThemeColors;

public final class LinkSpans extends ClickableSpan {

    public final LinkClickListener listener;
    public int normalColor;
    public int pressedColor;
    public int normalBackgroundColor;
    public int pressedBackgroundColor;
    public boolean pressed;
    public boolean underline;

    public LinkSpans(LinkClickListener linkClickListener, int normalColor, int pressedColor, int normalBackgroundColor,
            int pressedBackgroundColor, boolean underline, int defaultsMask) {
        // Bits of defaultsMask override arguments: 2 uses the theme color for normal text, 4 makes
        // pressed text white (-1), 8 clears the normal background, 16 uses the theme color for the
        // pressed background, and 32 forces an underline. For example, mask 10 gives theme-colored
        // text on a transparent background. Color.parseColor throws on an unparseable theme
        // string.
        normalColor = (defaultsMask & 2) != 0 ? Color.parseColor(ThemeColors.INSTANCE.getThemeColor()) : normalColor;
        pressedBackgroundColor = (defaultsMask & 16) != 0 ? Color.parseColor(ThemeColors.INSTANCE.getThemeColor()) : pressedBackgroundColor;
        pressedColor = (defaultsMask & 4) != 0 ? -1 : pressedColor;
        normalBackgroundColor = (defaultsMask & 8) != 0 ? 0 : normalBackgroundColor;
        underline = (defaultsMask & 32) != 0 ? true : underline;
        this.listener = linkClickListener;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.normalBackgroundColor = normalBackgroundColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.underline = underline;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        Preconditions.checkParameterNotNull(view, "widget");
        this.listener.onSpanClick(view);
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        Preconditions.checkParameterNotNull(textPaint, "ds");
        super.updateDrawState(textPaint);
        // super sets the default link color and underline first, so these lines override them
        // according to the pressed state.
        textPaint.setColor(this.pressed ? this.pressedColor : this.normalColor);
        textPaint.bgColor = this.pressed ? this.pressedBackgroundColor : this.normalBackgroundColor;
        textPaint.setUnderlineText(this.underline);
    }

    public interface LinkClickListener {
        void onSpanClick(View view);
    }
}
