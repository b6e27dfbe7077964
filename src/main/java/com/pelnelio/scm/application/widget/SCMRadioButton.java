/*
 * Radio button that takes its label from a localized key, applies shared color attributes through
 * ColorUtils, and tints its circle according to checked state. Setup matches SCMCheckBox, except
 * that the unchecked color defaults to the theme's secondary color instead of a theme attribute,
 * and all caps is left as applied. Previews in the layout editor skip the setup, and disabled
 * buttons are drawn at half opacity.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRadioButton;

import res.StringResolver;

import style.ColorUtils;

import app.common.CommonHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

public final class SCMRadioButton extends AppCompatRadioButton {
    public SCMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StringResolver.SCMRadioButton);
        String mlKey = typedArray.getString(5);
        setMLKey(mlKey);
        ColorUtils.applyAttributes(this, typedArray);
        // Reads from the TypedArray, so it has to come before the recycle below.
        setCheckedAndUnCheckedColor(typedArray);
        typedArray.recycle();
        if (ThemeColors.INSTANCE.isPlaceholderColor(getCurrentTextColor())) {
            ThemeColors.INSTANCE.applyThemeTextColor(this);
        }
    }

    private final void setCheckedAndUnCheckedColor(TypedArray typedArray) {
        int checkedColor = Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor());
        int arrowColor;
        if (typedArray != null) {
            checkedColor = typedArray.getColor(2, checkedColor);
        }
        // Without attribute 6, both states use the secondary color unless attribute 2 set the
        // checked one.
        arrowColor = typedArray != null ? typedArray.getColor(
                6,
                Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor())
        ) : Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor());
        // Attribute 4 set to false makes attribute 3 the single color for both states.
        if ((typedArray != null && !typedArray.getBoolean(4, true))) {
            int secondaryColor = Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor());
            checkedColor = typedArray != null ? typedArray.getColor(
                    3,
                    secondaryColor
            ) : secondaryColor;
            arrowColor = typedArray != null ? typedArray.getColor(
                    3,
                    Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor())
            ) : Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor());
        }
        // The unchecked spec is listed first; the negated attribute matches when the button is
        // unchecked.
        setButtonTintList(
                new ColorStateList(
                        new int[][]{new int[]{
                        -android.R.attr.state_checked
                },
                                new int[]{
                                        android.R.attr.state_checked
                                }},

                        new int[]{
                                arrowColor,
                                checkedColor
                        }

                )
        );
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
        super.setEnabled(enabled);
    }

    public void setMLKey(int resid) {
        setMLKey(getContext().getString(resid));
    }

    public void setMLKey(String mlKey) {
        // Returns early on a null or blank key or an empty label, keeping the current text.
        if (mlKey == null || !ViewUtilsKt.hasValue(mlKey) || CommonHelper.helper.getLocalizedLabel(mlKey).length() <= 0) {
            return;
        }
        if (((Object) this) instanceof EditText) {
            ((EditText) (Object) this).setHint(CommonHelper.helper.getLocalizedLabel(mlKey));
        } else {
            setText(CommonHelper.helper.getLocalizedLabel(mlKey));
        }
    }
}
