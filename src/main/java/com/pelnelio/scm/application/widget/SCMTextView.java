/*
 * Text view that takes its text from a localized key, applies shared color attributes through
 * ColorUtils, and applies the foreground style from ViewUtilsKt once it becomes clickable.
 * Subclasses such as SCMVerticalTextView inherit this setup. Previews in the layout editor skip
 * it; a placeholder text color becomes the theme's, and disabled views are drawn at half opacity.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import res.StringResolver;

import style.ColorUtils;

import app.common.CommonHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

public class SCMTextView extends AppCompatTextView {
    public SCMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StringResolver.SCMTextView);
        String mlKey = typedArray.getString(2);
        setMLKey(mlKey);
        ColorUtils.applyAttributes(this, typedArray);
        typedArray.recycle();
        if (ThemeColors.INSTANCE.isPlaceholderColor(getCurrentTextColor())) {
            ThemeColors.INSTANCE.applyThemeTextColor(this);
        }
        // Covers views made clickable in XML; the override below covers listeners set in code.
        if (isClickable())
            ViewUtilsKt.setForegroundStyle(this);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // Only a non-null listener applies the style; passing null does not remove it.
        if (listener != null) {
            ViewUtilsKt.setForegroundStyle(this);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled)
            setAlpha(1.0f);
        else
            setAlpha(0.5f);
        super.setEnabled(enabled);
    }

    public void setMLKey(int resid) {
        setMLKey(getContext().getString(resid));
    }

    public void setMLKey(String mlKey) {
        if (mlKey != null) {
            // Blank keys and keys without a label keep the current text.
            if (ViewUtilsKt.hasValue(mlKey) && CommonHelper.helper.getLocalizedLabel(mlKey).length() > 0) {
                if (((Object) this) instanceof EditText) {
                    ((EditText) (Object) this).setHint(CommonHelper.helper.getLocalizedLabel(mlKey));
                } else if (((Object) this) instanceof Button) {
                    ((Button) (Object) this).setText(CommonHelper.helper.getLocalizedLabel(mlKey));
                } else {
                    setText(CommonHelper.helper.getLocalizedLabel(mlKey));
                }
            }

        }

    }
}
