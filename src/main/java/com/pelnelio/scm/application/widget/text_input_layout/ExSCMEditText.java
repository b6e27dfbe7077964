/*
 * Wraps a text field container: it inflates the placeholder layout chosen from the attributes and
 * adds it as a child, then styles the inner edNormalEditText from the ExSCMEditText attribute set.
 * initAttributes adds the child and reads the attributes. findCachedViewById then serves later
 * lookups of child views from a map keyed by view id.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import app.inputs.TextFieldContainer;

import style.ColorUtils;

import strings.StringResolver;

import checks.Preconditions;

public final class ExSCMEditText extends TextFieldContainer {
    public Map<Integer, View> viewCache;

    public ExSCMEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, "context");
        // Assigning a new map here drops any views cached during the super call, so those ids are
        // looked up again on first use.
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public void initAttributes(Context context, AttributeSet attributeSet) {
        super.initAttributes(context, attributeSet);
        addView(FrameLayout.inflate(context, getPlaceholderLayout(context, attributeSet), null));
        // Design-time previews skip styling and show only the inflated placeholder.
        if (!isInEditMode()) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StringResolver.ExSCMEditText, 0, 0);
            Preconditions.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…eable.ExSCMEditText,0, 0)");
            ColorUtils.applyAttributes((SCMInputEditText) findCachedViewById(com.sus.scm_cosd.R.id.edNormalEditText), obtainStyledAttributes);
            // The TypedArray is recycled only after applyAttributes has finished reading it.
            obtainStyledAttributes.recycle();
        }
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            // may run from the base constructor before the field is assigned
            this.viewCache = new LinkedHashMap<>();
        }
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
