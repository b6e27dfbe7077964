/*
 * Supplies the input view for a font-icon input layout by inflating the cell_input_edit_text
 * layout.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;

import app.inputs.FontIconInputLayout;

import checks.Preconditions;

public final class SCMEditTextLayout extends FontIconInputLayout {

    public SCMEditTextLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, "context");
        new LinkedHashMap<>();
    }

    @Override
    public View getInputView() {
        // Passing this as parent with attachToRoot false gives the inflated view this layout's
        // layout params without adding it, so the caller has to attach it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.cell_input_edit_text, this, false);
        Preconditions.checkNotNullExpressionValue(inflate, "from(context).inflate(R.\u2026ut_edit_text, this,false)");
        return inflate;
    }
}
