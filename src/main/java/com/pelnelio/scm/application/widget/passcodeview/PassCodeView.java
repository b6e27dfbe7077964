/*
 * Shows a PIN entry as a row of passCodeLength boxes backed by a single hidden EditText. The
 * constructor adds the boxes as children 0 to passCodeLength-1 and the EditText as the last child
 * at index passCodeLength. onMeasure, onLayout and setBoxSelected all rely on that order. Typed
 * digits land in the EditText, a PassCodeTextWatcher is attached to it, and updateBoxes copies
 * each character, or "*" when maskEnabled, into the box at the same index. A touch focuses the
 * EditText and opens the keyboard, so the boxes never take input themselves.
 */
package com.pelnelio.scm.application.widget.passcodeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.Objects;

import app.common.ViewFocusListener;
import app.common.ViewUtilsKt;
import app.passcode.AutoSizeTextView;
import app.passcode.PassCodeTextWatcher;

/**
 * A box's size comes from boxWidth, boxHeight, boxSpacing and boxPadding, all in pixels. onMeasure
 * can shrink boxWidth and boxHeight during measuring to fit the parent.
 */
public final class PassCodeView extends ViewGroup {

    /**
     * Sets how many boxes are created and the EditText's maximum length, so changing it after
     * construction puts it out of step with the children.
     */
    public int passCodeLength = 4;
    public boolean maskEnabled;
    public String maskCharacter = "*";
    public int textColor = Color.BLACK;
    public int boxBackgroundColor = Color.GRAY;
    public int cornerRadius;
    public int boxSpacing;
    public int boxHeight;
    public int boxWidth;
    public int boxPadding;
    public int inputType;
    public float textSize;
    /**
     * Stays null in edit mode, because only the non-edit branch of the constructor creates it.
     */
    public EditText editText;

    public OnFocusChangeListener focusChangeListener;

    public PassCodeChangeListener passCodeChangeListener;
    public PassCodeEnteredListener passCodeEnteredListener;

    /**
     * Returning false shows children's pressed state at once, rather than after the delay used for
     * scrolling containers.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * Places each box side by side inside the padding. For example, with boxWidth 168 and
     * boxSpacing 48, the box at index 2 starts 2*168 + 2*48 = 432 px after the start padding plus
     * boxPadding.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = passCodeLength;
        for (int index = 0; index < childCount; index++) {
            int offsetLeft = index;
            View child = getChildAt(index);
            int widthSpan = (boxWidth * offsetLeft) + (index > 0 ? boxSpacing * offsetLeft : 0);
            child.layout(widthSpan + getPaddingStart() + boxPadding,
                    boxPadding / 2 + getPaddingTop(),
                    widthSpan + getPaddingStart() + boxPadding + boxWidth,
                    boxPadding / 2 + getPaddingTop() + boxHeight);
            // Each layout pass re-centres the box text, overriding the NO_GRAVITY that updateBoxes
            // sets.
            if (child instanceof TextView) {
                ((TextView) child).setGravity(Gravity.CENTER);
            }
        }
        // the hidden input field sits behind the boxes
        View child = getChildAt(passCodeLength);
        // The EditText gets a 1-pixel-wide strip at the left edge, so it stays focusable while the
        // boxes cover it.
        child.layout(0, 0, 1, getMeasuredHeight());
    }

    /**
     * Required width is all boxes, the gaps between them, the horizontal padding and boxPadding on
     * both sides. For example, 4 boxes of 168 with spacing 48, boxPadding 12 and no padding need
     * 672 + 24 + 144 = 840.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int displayWidth = (passCodeLength * boxWidth) +
                (getPaddingStart() + getPaddingEnd() + (boxPadding * 2)) +
                ((passCodeLength - 1) * boxSpacing);

        View parent = (View) getParent();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        MarginLayoutParams marginParams = layoutParams instanceof MarginLayoutParams ? (MarginLayoutParams) layoutParams : null;
        // With no parent, or a parent not yet measured, maxWidth is 0 or less, so the shrink step
        // below is skipped.
        int maxWidth = (parent != null ? parent.getMeasuredWidth() : 0) -
                (marginParams != null ? marginParams.leftMargin : 0) -
                (marginParams != null ? marginParams.rightMargin : 0);

        // debug message for the width calculation; it is not printed
        String message = "Available Width:" + (parent != null ? Integer.valueOf(parent.getMeasuredWidth()) : null) + ", Required Width: " + displayWidth;
        // Throws NullPointerException when GlobalAccess.instance has not been set, which aborts
        // measuring.
        Objects.requireNonNull(GlobalAccess.instance);

        // shrink the boxes when the available width is smaller than required
        if (maxWidth >= 1 && maxWidth < displayWidth) {
            // Divides the room left after padding and gaps evenly among the boxes. For example,
            // with maxWidth 600, boxPadding 12 and spacing 48 for 4 boxes, (600 - 168) / 4 = 108,
            // and the height becomes (int)(108 * 1.285) = 138. Both values persist for later
            // passes.
            boxWidth = (maxWidth - ((boxPadding * 2) + getPaddingStart() + getPaddingEnd() + ((passCodeLength - 1) * boxSpacing))) / passCodeLength;
            int width = boxWidth;
            boxHeight = (int) (width * 1.285);
            displayWidth = maxWidth;
        }
        setMeasuredDimension(displayWidth, boxHeight + getPaddingTop() + getPaddingBottom() + (boxPadding * 2));
    }

    /**
     * Text at or past the typed length leaves its box empty, so deleting a digit clears the last
     * box.
     */
    public final void updateBoxes() {
        int len = editText.getText().length();
        String text = editText.getText().toString();

        for (int index = 0; index < passCodeLength; index++) {
            View box = getChildAt(index);
            if (box instanceof TextView) {
                ((TextView) box).setText(index < len ? maskEnabled ? "*" : String.valueOf(text.toCharArray()[index]) : "");
                ((TextView) box).setGravity(Gravity.NO_GRAVITY);
            }
        }
    }

    /**
     * Calls the new listener at once with the current text and completion state, so it starts in
     * sync. Passing null just clears it.
     */
    public final void setPassCodeChangeListener(PassCodeChangeListener listener) {
        this.passCodeChangeListener = listener;
        if (passCodeChangeListener != null) {
            passCodeChangeListener.onPassCodeChanged(editText.getText().toString(), isComplete());
        }
    }


    public final void setPassCodeEnteredListener(PassCodeEnteredListener listener) {
        this.passCodeEnteredListener = listener;
    }


    /**
     * Defaults are given in dp or sp and converted to pixels for the current display. XML
     * attributes then override them.
     */
    public PassCodeView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, getResources().getDisplayMetrics());
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        boxSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        boxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, getResources().getDisplayMetrics());
        boxPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        boxBackgroundColor = Color.parseColor("#F0F2F4");
        textColor = GlobalAccess.getAppContext().getColor(R.color.textColorBlack2);

        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.PassCodeView);
            passCodeLength = typedArray.getInt(R.styleable.PassCodeView_length, 4);
            maskEnabled = typedArray.getBoolean(R.styleable.PassCodeView_maskEnabled, false);
            String maskValue = typedArray.getString(R.styleable.PassCodeView_mask);

            // Only the first character of the mask attribute is kept.
            if (ViewUtilsKt.hasValue(maskValue)) {
                maskCharacter = maskValue.substring(ZERO, 1);
            }

            boxWidth = (int) typedArray.getDimension(R.styleable.PassCodeView_boxWidth, boxWidth);
            cornerRadius = (int) typedArray.getDimension(R.styleable.PassCodeView_boxShape, cornerRadius);
            boxSpacing = (int) typedArray.getDimension(R.styleable.PassCodeView_boxSpacing, boxSpacing);
            boxPadding = (int) typedArray.getDimension(R.styleable.PassCodeView_boxPadding, boxPadding);
            textSize = typedArray.getDimension(R.styleable.PassCodeView_textSize, textSize);
            boxBackgroundColor = typedArray.getColor(R.styleable.PassCodeView_boxBackgroundColor, boxBackgroundColor);
            textColor = typedArray.getColor(R.styleable.PassCodeView_textColor, textColor);
            inputType = (int) typedArray.getDimension(R.styleable.PassCodeView_inputType, inputType);
            typedArray.recycle();
        }
        // Height follows width after the attributes are read, so a custom boxWidth keeps the same
        // proportions. For example, 168 px gives (int)215.88 = 215.
        boxHeight = (int) (boxWidth * 1.285);

        if (!isInEditMode()) {
            setWillNotDraw(false);

            int count = passCodeLength;
            for (int index = 0; index < count; index++) {
                AutoSizeTextView singleBoxTextView = new AutoSizeTextView(getContext());
                // The tag stores the box's index within the row.
                singleBoxTextView.setTag(index);
                singleBoxTextView.setElevation((float) boxPadding);
                LayoutParams layoutParams = new LayoutParams(boxWidth, boxPadding * 2 + boxHeight + getPaddingTop() + getPaddingBottom());
                nc.b drawableBuilder = new nc.b();
                drawableBuilder.a.shape = ZERO;
                drawableBuilder.c(cornerRadius);
                drawableBuilder.a.C = boxBackgroundColor;
                singleBoxTextView.setBackground(drawableBuilder.b());
                singleBoxTextView.setTextColor(textColor);
                singleBoxTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                singleBoxTextView.setGravity(Gravity.CENTER);
                addView(singleBoxTextView, layoutParams);
            }

            // invisible input field that receives the typed digits
            editText = new EditText(getContext());
            // A colour of 0 is fully transparent, which hides both the field and its text behind
            // the boxes.
            editText.setBackgroundColor(ZERO);
            editText.setTextColor(ZERO);
            editText.setCursorVisible(false);
            // Caps the field at passCodeLength characters, so isComplete can only be reached by an
            // exact fill.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passCodeLength)});
            editText.setInputType(inputType);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                editText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
            }

            // Only the digits 0 to 9 are accepted from key input.
            editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
            // Keeps the full-screen extract editor from opening in landscape, which would show the
            // hidden field.
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            editText.setOnFocusChangeListener(new ViewFocusListener(this, 1));
            // A TextWatcher is called on every edit of the field.
            editText.addTextChangedListener(new PassCodeTextWatcher(this));
            addView(editText);
            invalidate();
        } else {
            // Edit-mode preview shows a single box holding maskCharacter and creates no EditText.
            AutoSizeTextView singleBoxTextView = new AutoSizeTextView(getContext());
            singleBoxTextView.setElevation((float) boxPadding);
            LayoutParams layoutParams = new LayoutParams(boxWidth, boxPadding * 2 + boxHeight + getPaddingTop() + getPaddingBottom());
            nc.b drawableBuilder = new nc.b();
            drawableBuilder.a.shape = ZERO;
            drawableBuilder.c(cornerRadius);
            drawableBuilder.a.C = boxBackgroundColor;
            singleBoxTextView.setBackground(drawableBuilder.b());
            singleBoxTextView.setTextColor(textColor);
            singleBoxTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            singleBoxTextView.setGravity(Gravity.CENTER);
            singleBoxTextView.setText(maskCharacter);
            addView(singleBoxTextView, layoutParams);
            setMeasuredDimension((boxWidth + getPaddingStart() + getPaddingEnd() + (boxPadding * 2)),
                    (boxHeight + getPaddingTop() + getPaddingBottom() + (boxPadding * 2)));
        }
    }

    @Nullable
    public final Editable getText() {
        return editText.getText();
    }

    /**
     * Stores the listener without passing it to the superclass, so the view's own focus callback
     * is not registered here. getOnFocusChangeListener returns this stored value.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    @Nullable
    @Override
    public OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    @Nullable
    public final PassCodeChangeListener getPassCodeChangeListener() {
        return passCodeChangeListener;
    }

    @Nullable
    public final PassCodeEnteredListener getPassCodeEnteredListener() {
        return passCodeEnteredListener;
    }

    /**
     * Input longer than passCodeLength is cut to its first passCodeLength characters, so "123456"
     * becomes "1234" for a length of 4. updateBoxes then redraws the boxes immediately.
     */
    public final void setText(@NonNull CharSequence text) {
        CharSequence charSequence = text.length() > passCodeLength ? text.subSequence(ZERO, passCodeLength) : text;
        editText.setText(charSequence);
        updateBoxes();
    }

    public final boolean isComplete() {
        return editText.getText().length() == passCodeLength;
    }

    /**
     * Only ACTION_DOWN moves focus to the hidden field and opens the keyboard. Every event is
     * still passed to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean isDown = motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN;
        if (isDown) {
            editText.requestFocus();
            ViewUtilsKt.showKeyboard(editText, getContext());
        }
        return super.onTouchEvent(motionEvent);
    }

    public static final int ZERO = 0;

    /**
     * Marks at most one box as selected. An index outside 0 to passCodeLength-1, or isSelected
     * false, leaves every box unselected.
     */
    public final void setBoxSelected(int index, boolean isSelected) {
        int childCount = passCodeLength;
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setSelected(isSelected && i == index);
        }
    }

    public interface PassCodeChangeListener {
        void onPassCodeChanged(String text, boolean isComplete);
    }

    public interface PassCodeEnteredListener {
        void onPassCodeEntered(String text);
    }

    /**
     * Adds the entered text to the parent view state. It is written after the parent's fields.
     */
    public final class PassCodeSavedState extends BaseSavedState {

        public String text = "";

        public PassCodeSavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(text);
        }
    }

    /**
     * Copies the current code into a PassCodeSavedState built on the parent's state.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        PassCodeSavedState passCodeSavedState = new PassCodeSavedState(superState);
        String text = editText.getText().toString();
        passCodeSavedState.text = text;
        return superState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state that is not a PassCodeSavedState restores an empty code.
        PassCodeSavedState savedState = state instanceof PassCodeSavedState ? (PassCodeSavedState) state : null;
        super.onRestoreInstanceState(state);
        editText.setText(savedState != null && savedState.text != null ? savedState.text : "");
        // Puts the caret after the last restored digit, so further typing appends to it.
        editText.setSelection(editText.getText().length());
    }
}
