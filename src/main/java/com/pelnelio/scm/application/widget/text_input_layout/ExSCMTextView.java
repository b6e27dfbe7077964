/*
 * Builds a read-only form of the text field container. Like the editable form, it inflates the
 * placeholder layout as a child, but it makes the inner edNormalEditText non-interactive before
 * styling it from the ExSCMTextView attribute set. Child views are found through
 * findCachedViewById, which keeps found views in a map keyed by id.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.inputs.TextFieldContainer;

import style.ColorUtils;

import strings.StringResolver;

import checks.Preconditions;

public final class ExSCMTextView extends TextFieldContainer {
    public Map<Integer, View> viewCache;

    public ExSCMTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, "context");
        // Replacing the map after super returns discards entries added while the base constructor
        // ran, and later calls refill it.
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public void initAttributes(Context context, AttributeSet attributeSet) {
        super.initAttributes(context, attributeSet);
        addView(FrameLayout.inflate(context, getPlaceholderLayout(context, attributeSet), null));
        // Both steps are skipped in design previews. The non-interactive change runs first, then
        // the attributes are applied to the same cached view.
        if (!isInEditMode()) {
            ((SCMInputEditText) findCachedViewById(R.id.edNormalEditText)).makeNonInteractive();
        }
        if (!isInEditMode()) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StringResolver.ExSCMTextView, 0, 0);
            Preconditions.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…eable.ExSCMTextView,0, 0)");
            ColorUtils.applyAttributes((SCMInputEditText) findCachedViewById(R.id.edNormalEditText), obtainStyledAttributes);
            obtainStyledAttributes.recycle();
        }
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            // may run from the base constructor before the field is assigned
            this.viewCache = new LinkedHashMap<>();
        }
        Map<Integer, View> viewCache = this.viewCache;
        // A miss is not stored, so a missing id is searched with findViewById again on every call;
        // only views that are found enter the map.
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
