/*
 * Text field that takes its hint from a localized key and, unless attributes override, tints its
 * underline and cursor with the theme's secondary color. Shared color attributes go through
 * ColorUtils. The cursor tint reaches TextView's private fields through reflection, so it depends
 * on the platform's internal field names. The hint and background tint are set before that step
 * and remain if it fails.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;

import res.StringResolver;

import style.ColorUtils;

import app.common.CommonHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

public class SCMEditText extends AppCompatEditText {
    public SCMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StringResolver.SCMEditText);
        String mlKey = typedArray.getString(4);
        setMLKey(mlKey);
        ColorUtils.applyAttributes(this, typedArray);
        // Reads attributes 2 and 3, so it has to run before the recycle below.
        setBackgroundTintAndCursorColor(typedArray);
        typedArray.recycle();
    }

    private final void setBackgroundTintAndCursorColor(TypedArray typedArray) {
        // The background is tinted only when attribute 2 supplies no drawable; a custom background
        // keeps its own colors.
        if ((typedArray != null ? typedArray.getDrawable(2) : null) == null) {
            setBackgroundTintList(
                ColorStateList.valueOf(
                    Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor())
                )
            );
        }
        int cursorColor;
        if (typedArray != null) {
            // Attribute 3 sets the cursor color.
            cursorColor =
                typedArray.getColor(3, Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor()));
        } else cursorColor = Color.parseColor(ThemeColors.INSTANCE.getSecondaryColor());

        // Looks up the cursor drawable through TextView's private fields and tints it
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            // Resource id of the cursor drawable the view was inflated with.
            int drawableResId = f.getInt(this);

            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(this);

            // getDrawable returns a new drawable from the resource; once tinted it is set as the
            // view's cursor.
            final Drawable mCursorDrawable = getContext().getDrawable(drawableResId);

            // From Q on, the public setTextCursorDrawable takes the tinted drawable, and the
            // editor object is not written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (mCursorDrawable != null) {
                    mCursorDrawable.setColorFilter(new BlendModeColorFilter(cursorColor, BlendMode.SRC_ATOP));
                    setTextCursorDrawable(mCursorDrawable);
                }
            } else {
                if (mCursorDrawable != null) {
                    // Before Q there is no public setter, so the tinted drawable is written
                    // straight into the editor's field.
                    mCursorDrawable.setColorFilter(cursorColor, PorterDuff.Mode.SRC_ATOP);
                    // The editor holds one cursor drawable from API 28, a pair before it.
                    Field cursorField = editor.getClass().getDeclaredField(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? "mDrawableForCursor" : "mCursorDrawable");
                    cursorField.setAccessible(true);
                    // Both array slots share one drawable instance and so show the same tint.
                    cursorField.set(editor, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? mCursorDrawable : new Drawable[]{mCursorDrawable, mCursorDrawable});

                }

            }
        } catch (final Exception e) {
            // Any reflective failure (missing field, denied access, wrong type) is only logged,
            // and the cursor keeps its default look.
            e.printStackTrace();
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
            if (ViewUtilsKt.hasValue(mlKey) && CommonHelper.helper.getLocalizedLabel(mlKey).length() > 0) {
                // Always sets the hint, never the text, unlike the setMLKey of the other widgets.
                setHint(CommonHelper.helper.getLocalizedLabel(mlKey));
            }

        }
    }
}
