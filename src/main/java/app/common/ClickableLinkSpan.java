/*
 * Makes a tappable text span that hands the clicked view to a caller-supplied function. It styles
 * itself from two flags: the platform link colour always, underline only when asked, and bold on
 * request.
 */
package app.common;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {
    public final kotlin.jvm.functions.Function1<View, kotlin.Unit> action;
    public final boolean underlined;
    public final boolean bold;

    public ClickableLinkSpan(kotlin.jvm.functions.Function1<? super View, kotlin.Unit> action,
                             boolean underlined,
                             boolean bold) {
        super();
        this.action = (kotlin.jvm.functions.Function1<View, kotlin.Unit>) action;
        this.underlined = underlined;
        this.bold = bold;
    }

    @Override
    public void onClick(View view) {
        checks.Preconditions.checkNotNullParameter(view, "widget");
        // Drops any pending long-press or other queued input on the widget, so only this click
        // acts.
        view.cancelPendingInputEvents();
        this.action.invoke(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        checks.Preconditions.checkNotNullParameter(ds, "ds");
        // The base call sets link colour and underline first; the flags below can only undo the
        // underline or add bold.
        super.updateDrawState(ds);
        if (!this.underlined) {
            ds.setUnderlineText(false);
        }
        if (this.bold) {
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
