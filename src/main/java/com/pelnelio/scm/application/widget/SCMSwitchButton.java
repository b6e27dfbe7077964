/*
 * Switch that takes its label from a localized key, applies shared color attributes through
 * ColorUtils, and recolors its thumb and track on each checked change. The thumb is white, and the
 * track is the theme's secondary color when on and md_grey_400 when off, each applied with
 * MULTIPLY.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.sus.scm_cosd.R;

import res.StringResolver;

import style.ColorUtils;

import app.common.CommonHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

public final class SCMSwitchButton extends SwitchCompat {
    public SCMSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StringResolver.SCMSwitchButton);
        setMLKey(typedArray.getString(3));
        ColorUtils.applyAttributes(this, typedArray);
        typedArray.recycle();
    }

    @Override
    public void setChecked(boolean checked) {
        // Colors are applied after the state change, so the track matches the new value.
        super.setChecked(checked);
        try {
            getThumbDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            getTrackDrawable().setColorFilter(checked ? Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor()) : getResources().getColor(
                    R.color.md_grey_400),
                    PorterDuff.Mode.MULTIPLY
            );
        } catch (Exception e) {
            // A missing thumb or track drawable throws here; the exception is only logged and the
            // colors stay as they were.
            e.printStackTrace();
        }
    }

    public void setMLKey(int resid) {
        setMLKey(getContext().getString(resid));
    }

    public void setMLKey(String mlKey) {
        // Null or blank keys, and keys without a label, leave the text unchanged.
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
