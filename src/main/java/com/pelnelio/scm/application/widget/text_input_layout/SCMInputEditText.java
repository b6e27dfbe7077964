/*
 * Extends the Material text input field with two switches, copyPasteEnabled and suggestionEnabled,
 * both true at construction. When copy/paste is off, the context-menu handler blocks select all,
 * cut, copy, paste and share, and each touch-down turns off the editor's insertion handle through
 * reflection. The suggestion flag is reported through isSuggestionsEnabled. makeNonInteractive and
 * setEnabled change how the field takes input and how it looks.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import checks.Preconditions;

public class SCMInputEditText extends TextInputEditText {
    public boolean copyPasteEnabled;
    public boolean suggestionEnabled;

    public SCMInputEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, "context");
        new LinkedHashMap<>();
        this.copyPasteEnabled = true;
        this.suggestionEnabled = true;
    }

    /**
     * Removing the key listener stops keyboard input, while text set in code is still shown;
     * nothing in this class restores these settings.
     */
    public final void makeNonInteractive() {
        if (!isInEditMode()) {
            setCursorVisible(false);
            setLongClickable(false);
            setClickable(false);
            setFocusable(false);
            setSelected(false);
            setKeyListener(null);
        }
    }

    public final boolean getIscopypasteEnable() {
        return this.copyPasteEnabled;
    }

    public final boolean getSuggestionEnabled() {
        return this.suggestionEnabled;
    }

    /**
     * Overrides TextView's own check, so the flag alone decides the result whatever the input
     * type.
     */
    @Override
    public boolean isSuggestionsEnabled() {
        return this.suggestionEnabled;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // With copy/paste off, share, select all and copy return true, so the item counts as
        // handled but nothing happens. Cut and paste return false without reaching super; for
        // example, paste returns false and no clipboard text is inserted. Any other id, or any id
        // while copy/paste is on, goes to super.
        if (id != android.R.id.shareText) {
            switch (id) {
                case android.R.id.selectAll:
                    if (!this.copyPasteEnabled) {
                        return true;
                    }
                    break;
                case android.R.id.cut:
                    if (!this.copyPasteEnabled) {
                        return false;
                    }
                    break;
                case android.R.id.copy:
                    if (!this.copyPasteEnabled) {
                        return true;
                    }
                    break;
                case android.R.id.paste:
                    if (!this.copyPasteEnabled) {
                        return false;
                    }
                    break;
            }
        } else if (!this.copyPasteEnabled) {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Field field;
        Preconditions.checkNotNullParameter(motionEvent, "event");
        // This runs once at the start of each touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !this.copyPasteEnabled) {
            // turn off the text insertion handle while copy/paste is disabled
            try {
                // Any failure in the lookup, such as a field that does not exist on a given
                // platform build, is swallowed and the touch still goes to super.
                field = TextView.class.getDeclaredField("mEditor");
                Preconditions.checkNotNullExpressionValue(field, "TextView::class.java.getDeclaredField(\"mEditor\")");
                field.setAccessible(true);
                Object obj = field.get(this);
                Preconditions.checkNotNullExpressionValue(obj, "editorField.get(this)");
                Field declaredField = Class.forName("android.widget.Editor").getDeclaredField("mInsertionControllerEnabled");
                Preconditions.checkNotNullExpressionValue(declaredField, "editorClass.getDeclaredF…ertionControllerEnabled\")");
                declaredField.setAccessible(true);
                declaredField.set(obj, Boolean.FALSE);
            } catch (Exception ignored) {
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            // A disabled field is drawn at half opacity; enabling restores full opacity before
            // super updates the state.
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
        super.setEnabled(enabled);
    }

    public final void setIscopypasteEnable(boolean enabled) {
        this.copyPasteEnabled = enabled;
    }

    public final void setSuggestionEnabled(boolean enabled) {
        this.suggestionEnabled = enabled;
    }
}
