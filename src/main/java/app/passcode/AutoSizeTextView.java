/*
 * Text view that picks the largest pixel text size at which its text, laid out centered at the
 * current width, fits within the view's height. measureTextHeight lays out the text with a copy of
 * the paint at a trial size. getOptimizedTextSize steps down from 400 by 1 until the height fits
 * or the size reaches 2, and resizeText applies the result. Resizing runs on measure, on a width
 * change and on every text change.
 */
package app.passcode;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.HashMap;

import app.config.ConfigStore;

import checks.Preconditions;

import app.common.ViewUtilsKt;

import fonts.FontLoader;

public final class AutoSizeTextView extends AppCompatTextView {
    /**
     * Snapshot of the view's paint; measureTextHeight sets sizes only on copies, so this paint
     * itself is never resized.
     */
    public TextPaint paint = new TextPaint();

    public AutoSizeTextView(Context context) {
        super(context, null);
        ConfigStore configStore = ConfigStore.INSTANCE;
        HashMap<Integer, Integer> configValues = ConfigStore.fontIds;
        // The font is applied only when fontIds holds key 20; otherwise the default typeface
        // stays.
        if (configValues.containsKey(20)) {
            Integer res = configValues.get(20);
            Preconditions.checkNotNull(res);
            setTypeface(FontLoader.getFont(context, res.intValue()));
        }
        // Copied after setTypeface so that measurements use the configured font.
        this.paint.set(getPaint());
    }

    public final int measureTextHeight(CharSequence text, TextPaint textPaint, int width,
                                       float textSize) {
        // Copying keeps the shared paint's size unchanged between trials.
        TextPaint newTextPaint = new TextPaint(textPaint);
        newTextPaint.setTextSize(textSize);


        // Spacing multiplier 1.0, extra spacing 1.0 and includePad true all count toward the
        // measured height, so they affect which size is chosen.
        return new StaticLayout(
                text,
                newTextPaint, width,
                Layout.Alignment.ALIGN_CENTER,
                1.0f, 1.0f, true).getHeight();
    }

    private float getOptimizedTextSize() {
        String currentText = this.getText().toString();
        CharSequence charSequence = currentText;
        // Blank text is measured as "0" so that an empty view still gets a size from a real glyph
        // height.
        if (ViewUtilsKt.isBlankString(currentText))
            charSequence = "0";

        // When a transformation method is set, the transformed text is measured instead, since
        // that is what is drawn; this also replaces the "0" used for blank text.
        if (getTransformationMethod() != null) {
            TransformationMethod transform = getTransformationMethod();
            charSequence = transform.getTransformation(getText(), this).toString();
        }


        // shrink from 400 one step at a time until the text fits the view height
        int height = this.measureTextHeight(charSequence, paint, this.getWidth(), 400.0f);
        float finalSize = 400.0f;
        // Example: if 400 is too tall and 37 is the first size that fits, the loop measures 399,
        // 398 and so on down to 37; if nothing fits, it stops at 2.
        while (height > this.getHeight() && finalSize > 2.0f) {
            finalSize = Math.max(finalSize - 1, 2.0f);
            CharSequence text = getText();
            Preconditions.checkNotNullExpressionValue(text, "text");
            height = this.measureTextHeight(charSequence, paint, this.getWidth(), finalSize);
        }
        return finalSize;
    }


    public final void resizeText(int width) {
        // A width of 0 or less, as before the first layout, skips resizing.
        if (width <= 0) {
        } else {
            float newSize = this.getOptimizedTextSize();
            String msg = "New Size: " + newSize;
            Preconditions.checkNotNullParameter(msg, "msg");
            Preconditions.checkNotNull(GlobalAccess.instance);
            // COMPLEX_UNIT_PX applies the size in raw pixels, the same unit the layouts were
            // measured in.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        this.getMeasuredHeight();
        // Resizing after super.onMeasure uses the width just measured rather than the previous
        // getWidth.
        resizeText(measuredWidth);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Only a change of width triggers a resize; a change of height alone keeps the current
        // size.
        if (width != oldWidth) {
            int currentWidth = this.getWidth();
            this.getHeight();
            resizeText(currentWidth);
        }
    }


    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        int width = this.getWidth();
        this.getHeight();
        // getWidth is 0 before the first layout, so text set then is resized later in onMeasure.
        resizeText(width);
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled view is drawn at half opacity.
        if (enabled) {
            setAlpha(1.0F);
        } else {
            setAlpha(0.5F);
        }
        super.setEnabled(enabled);
    }
}
