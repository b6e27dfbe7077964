/*
 * Themed button that takes its label from a localized key, can put an icon-font suffix before that
 * label, and styles itself from XML attributes read by index. The constructor reads the attributes
 * into the public color, radius and spacing fields and passes them all to
 * ThemeColors.applyButtonStyle. For style 1 without a given spacing, onSizeChanged repeats that
 * call once the height is known. suffixText must be set before setMLKey runs, because setMLKey
 * builds the prefixed label from it. Disabled buttons are drawn at half opacity.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.sus.scm_cosd.R;

import java.util.HashMap;

import app.config.ConfigStore;

import fonts.FontLoader;

import res.StringResolver;

import app.common.CommonHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

import app.spans.TypefaceSpan;

public final class SCMButton extends AppCompatButton {
    /**
     * Gap passed to applyButtonStyle. It comes from attribute 5 for style types 1 and 2 and is
     * left at 0 otherwise; for style 1 a 0 lets onSizeChanged replace it.
     */
    public int iconSpacing;
    public int styleType;
    /**
     * Text drawn in the icon font ahead of the label; it is never null, because the constructor
     * maps a missing attribute to empty.
     */
    public String suffixText = "";
    public boolean isOutlined;
    public int backgroundColor;
    public int borderColor;
    public int cornerRadius;
    public int textColor;

    public SCMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float opacityNormal = 0.2f;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StringResolver.SCMButton);
        String strML = typedArray.getString(13);
        String strSuffixText = typedArray.getString(11);
        suffixText = strSuffixText != null ? strSuffixText : "";
        // A null key leaves the XML text in place, but any suffix is still prefixed to it.
        setMLKey(strML);
        // Typeface style from attribute 0 (default 0), used only together with the custom font
        // below.
        int regularCustomStyle = typedArray.getInt(0, 0);
        HashMap<Integer, Integer> hashMap = ConfigStore.fontIds;
        // The lookup is null if the map has no entry for key 20, and the font is then left as is.
        Integer customFont = hashMap.get(20);
        if (customFont != null && hashMap.containsValue(customFont)) {
            Typeface fontOfWidget = FontLoader.getFont(getContext(), customFont);
            setTypeface(fontOfWidget, regularCustomStyle);
        }

        // All caps unless attribute 2 is false.
        setAllCaps(typedArray.getBoolean(2, true));
        isOutlined = typedArray.getBoolean(4, false);
        backgroundColor = typedArray.getColor(
                6,
                Color.parseColor(ThemeColors.INSTANCE.getPrimaryColor())
        );
        if (isOutlined) {
            int secondaryColorValue = Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor());
            // Outlined buttons ignore attribute 6 and get a shade of transparent at 0.1.
            backgroundColor = ThemeColors.INSTANCE.shade(Color.TRANSPARENT, 0.1f);
            borderColor = typedArray.getColor(
                    7,
                    ThemeColors.INSTANCE.shade(secondaryColorValue, 0.2f)
            );
        } else {
            // The default border contrasts with the fill: white at 0.4 on a dark background, black
            // at opacityNormal (0.2) otherwise. Attribute 7 overrides either.
            borderColor = typedArray.getColor(
                    7,
                    ThemeColors.INSTANCE.shade(
                            ThemeColors.INSTANCE.isDarkColor(backgroundColor) ? Color.WHITE : Color.BLACK,
                            ThemeColors.INSTANCE.isDarkColor(backgroundColor) ? 0.4f : opacityNormal
                    )
            );
        }
        // Attribute 9 read as a pixel dimension and truncated toward zero; 0 when absent.
        cornerRadius = (int) typedArray.getDimension(9, 0f);
        textColor = typedArray.getColor(
                8,
                Color.parseColor(ThemeColors.INSTANCE.getPrimaryColor())
        );
        // Must run before applyButtonStyle below, which reads iconSpacing.
        setButtonStyle(typedArray);
        // The -1 default sends a missing attribute to the 48dp fallback in setMinHeight.
        setMinHeight(typedArray.getDimensionPixelSize(1, -1));
        // Every attribute read has to come before this recycle.
        typedArray.recycle();
        // A placeholder text color is replaced: outlined buttons get the contrast of the current
        // color, filled ones get the theme text color.
        if (isOutlined) {
            if (ThemeColors.INSTANCE.isPlaceholderColor(getCurrentTextColor())) {
                ThemeColors.INSTANCE.setTextColorValue(ThemeColors.INSTANCE.getContrastColor(getCurrentTextColor()), this);
            }
        } else {
            if (ThemeColors.INSTANCE.isPlaceholderColor(getCurrentTextColor())) {
                ThemeColors.INSTANCE.applyThemeTextColor(this);
            }
        }
        ThemeColors.INSTANCE.applyButtonStyle(
                this,
                backgroundColor,
                borderColor,
                cornerRadius,
                textColor,
                iconSpacing
        );
    }

    private final void setButtonStyle(TypedArray a) {
        styleType = a.getInt(10, 0);
        switch (styleType) {
            case 1:
                // Style 1 defaults to 0 so that onSizeChanged can derive the spacing from the
                // height.
                iconSpacing = (int) a.getDimension(5, 0f);
                break;
            case 2:
                // Style 2 defaults to the margin_4dp dimension.
                iconSpacing = (int) a.getDimension(
                        5,
                        getResources().getDimension(R.dimen.margin_4dp)
                );
                break;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Style 1 uses half the height as spacing when none was given
        if (styleType == 1 && iconSpacing == 0) {
            // Example: a height of 96px gives a spacing of 48. Once the spacing is nonzero this
            // branch no longer runs, so later resizes keep the first value.
            iconSpacing = h / 2;
            ThemeColors.INSTANCE.applyButtonStyle(
                    this,
                    backgroundColor,
                    borderColor,
                    cornerRadius,
                    textColor,
                    iconSpacing
            );
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) setAlpha(1.0f); else setAlpha(0.5f);
        super.setEnabled(enabled);
    }

    /**
     * The string resource holds the key, not the label; it is resolved and passed to the String
     * overload.
     */
    public void setMLKey(int resid) {
        setMLKey(getContext().getString(resid));
    }

    @Override
    public void setMinHeight(int minHeight) {
        int minimumHeight = minHeight;
        // Any negative value, including the constructor's -1, becomes margin_48dp; 0 and positive
        // values are kept.
        if (minimumHeight < 0)
            minimumHeight = getResources().getDimensionPixelSize(R.dimen.margin_48dp);
        super.setMinHeight(minimumHeight);
    }

    public void setMLKey(String mlKey) {
        // The text changes only when the key is non-blank and resolves to a non-empty label;
        // otherwise the current text stays.
        if (mlKey != null && ViewUtilsKt.hasValue(mlKey) && CommonHelper.helper.getLocalizedLabel(mlKey).length() > 0) {
            if (((Object) this) instanceof EditText) {
                ((EditText) (Object) this).setHint(CommonHelper.helper.getLocalizedLabel(mlKey));
            } else {
                setText(CommonHelper.helper.getLocalizedLabel(mlKey));
            }
        }
        // Put the suffix text in front of the label and draw it with the icon font
        if (ViewUtilsKt.hasValue(suffixText)) {
            // Two spaces separate icon and label, e.g. suffix "A" and label "Pay" give "A  Pay".
            // The suffix is prefixed to whatever text the button holds now, including text already
            // prefixed by an earlier call.
            String completeText = suffixText + "  " + getText();
            SpannableString spannableText = new SpannableString(completeText);

            TypefaceSpan[] imageSpans = spannableText.getSpans(
                    0,
                    completeText.length(),
                    TypefaceSpan.class
            );
            if (imageSpans.length != 0) {
                for (TypefaceSpan span : imageSpans) {
                    spannableText.removeSpan(span);
                }
            }

            // The text starts with the suffix, so indexOf returns 0 and the span covers exactly
            // the suffix characters (0 to 1 in the example).
            int start = completeText.indexOf(suffixText);
            int end = start + suffixText.length();
            Typeface iconFont = FontLoader.getFont(getContext(), R.font.scmfonts_10);

            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the icon font.
            spannableText.setSpan(
                    new TypefaceSpan(iconFont),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            setText(spannableText);
        }
    }

}
