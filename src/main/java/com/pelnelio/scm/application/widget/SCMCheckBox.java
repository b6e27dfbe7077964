/*
 * Checkbox that takes its label from a localized key, applies shared color attributes through
 * ColorUtils, and tints its box according to checked state. The constructor reads the key and the
 * colors from one TypedArray, which is recycled only after setCheckedAndUnCheckedColor has read
 * from it. Previews in the layout editor skip all of this. A placeholder text color is swapped for
 * the theme's, and disabled boxes are drawn at half opacity.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sus.scm_cosd.R;

import app.billing.ui.AppUtils;

import res.StringResolver;

import style.ColorUtils;

import app.common.CommonHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

public final class SCMCheckBox extends AppCompatCheckBox {
    public SCMCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the view stays a plain AppCompat checkbox, with no theme or label
        // lookups.
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StringResolver.SCMCheckBox);
        String mlKey = typedArray.getString(5);
        setMLKey(mlKey);
        ColorUtils.applyAttributes(this, typedArray);
        setCheckedAndUnCheckedColor(typedArray);
        typedArray.recycle();
        // Runs after applyAttributes, so the label ends up not all caps whatever was applied
        // before.
        setAllCaps(false);
        if (ThemeColors.INSTANCE.isPlaceholderColor(getCurrentTextColor())) {
            ThemeColors.INSTANCE.applyThemeTextColor(this);
        }
    }

    private final void setCheckedAndUnCheckedColor(TypedArray typedArray) {
        int arrowColor;
        int sColor;
        // Checked color: attribute 2, falling back to the theme's secondary color.
        int checkedColor = Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor());
        if (typedArray != null) {
            checkedColor = typedArray.getColor(2, checkedColor);
        }
        // Unchecked color falls back to the theme's scmArrowColor when it resolves to a color
        if (typedArray != null) {
            Context context = getContext();
            TypedValue scmArrowColor = AppUtils.newTypedValueChecked(context, "context");
            context.getTheme().resolveAttribute(R.attr.scmArrowColor, scmArrowColor, true);
            int resolveAttrColor = scmArrowColor.type;
            // Types 28 to 31 are TypedValue's color-int range (TYPE_FIRST_COLOR_INT to
            // TYPE_LAST_COLOR_INT). Any other type, such as an attribute that did not resolve,
            // gives -1.
            if (resolveAttrColor < 28 || resolveAttrColor > 31)
                sColor = -1;
            else
                sColor = scmArrowColor.data;
            // Attribute 6 overrides the theme value for the unchecked state.
            arrowColor = typedArray.getColor(6, sColor);
        } else {
            Context context = getContext();
            TypedValue scmArrowColor = AppUtils.newTypedValueChecked(context, "context");
            context.getTheme().resolveAttribute(R.attr.scmArrowColor, scmArrowColor, true);
            int resolveAttrColor = scmArrowColor.type;
            if (resolveAttrColor < 28 || resolveAttrColor > 31)
                sColor = -1;
            else
                sColor = scmArrowColor.data;
            arrowColor = sColor;
        }
        // When attribute 4 is false, attribute 3 (default secondary) colors both states, so
        // checking the box does not change its color.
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
        // The unchecked spec comes first; a negated state attribute matches when that state is
        // off, and ColorStateList uses the first spec that matches.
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
        // A null or blank key, or a key with an empty label, leaves the text unchanged.
        if (mlKey != null) {
            if (ViewUtilsKt.hasValue(mlKey) && CommonHelper.helper.getLocalizedLabel(mlKey).length() > 0) {
                if (((Object) this) instanceof EditText) {
                    ((EditText) (Object) this).setHint(CommonHelper.helper.getLocalizedLabel(mlKey));
                } else {
                    setText(CommonHelper.helper.getLocalizedLabel(mlKey));
                }
            }
        }
    }
}
