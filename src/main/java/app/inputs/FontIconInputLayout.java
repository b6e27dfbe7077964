/*
 * Base text input layout that styles its field from the scm input text style attributes and can
 * show a glyph from an icon font as its end icon. The constructor reads the icon, hint and text
 * colors, a label key and the icon characters. It moves this layout's padding onto the edit text
 * and builds the end icon when characters are given. Icon drawables loaded from resources get 48
 * dp bounds before they are set. Setting an end drawable also switches the end icon mode, so the
 * icon is shown or hidden. Hint labels come from a localized label lookup.
 */
package app.inputs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sus.scm_cosd.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

import app.common.CommonHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

import app.ui2.ColorRes;
import fonts.FontLoader;
import strings.StringResolver;

public abstract class FontIconInputLayout extends TextInputLayout {

    public ColorRes endFontIconDrawable;
    public ColorRes startFontIconDrawable;
    public AttributeSet attrs;
    public Integer defStyle;
    public int iconColor;

    public FontIconInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.scmInputTextStyle);

        // In the layout editor preview everything below is skipped, leaving attrs, defStyle and
        // iconColor unset.
        if (isInEditMode()) return;

        this.attrs = attrs;
        this.defStyle = R.attr.scmInputTextStyle;

        // Falls back from the attributes to the theme's scmInputTextStyle and then to the
        // ScmInputTextStyle style. The indexes used below are positions within
        // StringResolver.scmInputTextAttrs.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StringResolver.scmInputTextAttrs,
                R.attr.scmInputTextStyle,
                R.style.ScmInputTextStyle
        );
        // When index 11 is absent, the parsed theme color is used.
        iconColor = a.getColor(11, Color.parseColor(ThemeColors.Companion.getThemeColor()));
        setHintTextColor(a);
        // This only affects an edit text that is already attached at this point.
        setTextColor(a);

        setHintText(a);


        // Each padding side becomes the larger of the layout's value and the edit text's value,
        // and the layout's own padding is then cleared so the space is applied once. With a layout
        // left of 16 and an edit text left of 8, the edit text left becomes 16.
        if (getEditText() != null) {
            getEditText().setPadding(
                    Math.max(this.getPaddingLeft(), getEditText().getPaddingLeft()),
                    Math.max(this.getPaddingTop(), getEditText().getPaddingTop()),
                    Math.max(this.getPaddingRight(), getEditText().getPaddingRight()),
                    Math.max(this.getPaddingBottom(), getEditText().getPaddingBottom())
            );
        }
        this.setPadding(0,0,0,0);

        String iconChars = a.getString(10);
        // Icon characters at index 10 become the end icon at the default size. Without them, no
        // end icon is built.
        if (!TextUtils.isEmpty(iconChars)) {
            setFontIconText(
                    iconChars,
                    ColorRes.DEFAULT_ICON_SIZE
            );
        }

        // Recycled only after every attribute has been read, since the typed array cannot be used
        // afterwards.
        a.recycle();
    }

    public abstract View getInputView();

    public final AttributeSet getAttrs() {
        return attrs;
    }

    public final Integer getDefStyle() {
        return defStyle;
    }

    public final ColorRes getEndFontIconDrawable() {
        return endFontIconDrawable;
    }

    public final ColorRes getStartFontIconDrawable() {
        return startFontIconDrawable;
    }

    public final void setAttrs(AttributeSet attrs) {
        this.attrs = attrs;
    }

    public final void setDefStyle(Integer defStyle) {
        this.defStyle = defStyle;
    }

    public final void setEndFontIconDrawable(ColorRes endFontIconDrawable) {
        this.endFontIconDrawable = endFontIconDrawable;
    }

    public final void setStartFontIconDrawable(ColorRes startFontIconDrawable) {
        this.startFontIconDrawable = startFontIconDrawable;
    }

    /**
     * Returns null while no edit text is attached. The text setters likewise do nothing in that
     * case.
     */
    public final CharSequence getText() {
        if (getEditText() != null)
            return this.getEditText().getText();
        return null;
    }

    public final void setText(CharSequence text) { if (getEditText() != null)this.getEditText().setText(text); }

    public final void setText(int resId) { if (getEditText() != null)this.getEditText().setText(resId); }

    /**
     * Set text color
     *
     * @param textColor text color
     */
    public final void setTextColor(int textColor) {
        if (getEditText() != null)this.getEditText().setTextColor(textColor);
    }

    /**
     * Set end icon color
     *
     * @param textColor text color
     */
    public final void setEndIconSCMFontColor(int textColor) {
        // Changes the icon's paint color in place, and invalidateSelf makes it redraw. Before
        // setFontIconText has built the icon, this does nothing.
        if (endFontIconDrawable != null) {
            endFontIconDrawable.paint.setColor(textColor);
            endFontIconDrawable.invalidateSelf();
        }
    }

    /**
     * Set start icon color
     *
     * @param textColor text color
     */
    public final void setStartIconSCMFontColor(int textColor) {
        if (startFontIconDrawable != null) {
            startFontIconDrawable.paint.setColor(textColor);
            startFontIconDrawable.invalidateSelf();
        }
    }

    /**
     * Builds a new end icon on each call. The given size serves as both the font size and the
     * square bounds, so 24 gives 24 by 24. A font that fails to load makes requireNonNull throw
     * NullPointerException.
     */
    public final void setFontIconText(String mText, int mTextSize) {
        // End icon
        Typeface typeface = FontLoader.load(getContext(), getFontResource());
        Objects.requireNonNull(typeface);
        endFontIconDrawable = new ColorRes(getContext(), mText, typeface, iconColor);
        ColorRes endFontIconDrawable = this.endFontIconDrawable;
        if (endFontIconDrawable != null) {
            endFontIconDrawable.textSize = mTextSize;
            endFontIconDrawable.setBounds(0, 0, mTextSize, mTextSize);
            endFontIconDrawable.invalidateSelf();
        }
        // Goes through the Drawable overload, which also switches the end icon mode to custom.
        setEndIconDrawable(endFontIconDrawable);
    }

    @Override
    public void setStartIconDrawable(int startIconDrawable) {
        Drawable baseDrawable = getContext().getDrawable(startIconDrawable);
        ScaleDrawable customTextDrawable = new ScaleDrawable(baseDrawable, 0,
                ColorRes.dpToPx(getContext().getResources(), 48),
                ColorRes.dpToPx(getContext().getResources(), 48)
        );
        // getDrawable returns the wrapped original drawable, so the drawable actually set is that
        // original with 48 dp by 48 dp bounds.
        Drawable drawable = customTextDrawable.getDrawable();
        if (drawable != null)
            drawable.setBounds(0, 0, ColorRes.dpToPx(getContext().getResources(), 48), ColorRes.dpToPx(getContext().getResources(), 48));
        if (drawable != null)
            drawable.invalidateSelf();
        super.setStartIconDrawable(drawable);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void setEndIconDrawable(Drawable endIconDrawable) {
        // A null drawable hides the end icon through END_ICON_NONE, and a non-null one uses
        // END_ICON_CUSTOM so it shows. The mode is changed only when it differs, and always before
        // the drawable is passed on.
        if (endIconDrawable == null) {
            if (getEndIconMode() != END_ICON_NONE) {
                setEndIconMode(END_ICON_NONE);
            }
        } else {
            if (getEndIconMode() != END_ICON_CUSTOM) {
                setEndIconMode(END_ICON_CUSTOM);
            }
        }

        super.setEndIconDrawable(endIconDrawable);
    }



    @Override
    public void setEndIconDrawable(int endIconDrawable) {
        Drawable baseDrawable = getContext().getDrawable(endIconDrawable);
        ScaleDrawable customTextDrawable = new ScaleDrawable(baseDrawable, 0,
                ColorRes.dpToPx(getContext().getResources(), 48),
                ColorRes.dpToPx(getContext().getResources(), 48)
        );
        Drawable drawable = customTextDrawable.getDrawable();
        if (drawable != null)
            drawable.setBounds(0, 0, ColorRes.dpToPx(getContext().getResources(), 48), ColorRes.dpToPx(getContext().getResources(), 48));
        if (drawable != null)
            drawable.invalidateSelf();
        // Calls the Drawable overload, so the end icon mode is updated along with the 48 dp icon.
        setEndIconDrawable(drawable);
    }

    private int getFontResource() {
        return R.font.scmfonts_10;
    }

    private void setHintText(TypedArray a) {
        // Index 12 holds the label key. A missing value makes setMLKey return without changes.
        setMLKey(a.getString(12));
    }

    private void setHintTextColor(TypedArray a) {
        // Gray is used when the attribute is unset, and the same fallback applies to the text
        // color below.
        setHintTextColor(a.getColor(2, Color.GRAY));
    }

    private void setTextColor(TypedArray a) {
        setTextColor(a.getColor(1, Color.GRAY));
    }

    /**
     * Set hint text color
     *
     * @param textColor text color
     */
    public final void setHintTextColor(int textColor) {
        // An empty state set matches every state, so this one color applies whether the field
        // is focused or not; the public setters refresh the label so the new color shows straight away.
        ColorStateList colorStateList = new ColorStateList(new int[][]{{}}, new int[]{textColor});
        setDefaultHintTextColor(colorStateList);
        setHintTextColor(colorStateList);
    }

    public void setMLKey(int resId) {
        // Reads the string resource and treats its text as a label key.
        setMLKey(getContext().getString(resId));
    }

    public void setMLKey(final String MLKey) {
        // Returns early on a null key or on any key that hasValue rejects.
        if (MLKey == null || !ViewUtilsKt.hasValue(MLKey)) {
            return;
        }

        // Only a non-empty localized label is applied. For this layout it ends up as the layout's
        // hint.
        if (!TextUtils.isEmpty(CommonHelper.helper.getLocalizedLabel(MLKey))) {
            if ((Object) this instanceof EditText) {
                ((EditText) (Object) this).setHint(CommonHelper.helper.getLocalizedLabel(MLKey));
            } else if ((Object) this instanceof Button) {
                ((Button) (Object) this).setText(CommonHelper.helper.getLocalizedLabel(MLKey));
            } else if ((Object) this instanceof TextView) {
                ((TextView) (Object) this).setText(CommonHelper.helper.getLocalizedLabel(MLKey));
            } else {
                this.setHint(CommonHelper.helper.getLocalizedLabel(MLKey));

            }
        }
    }
}
