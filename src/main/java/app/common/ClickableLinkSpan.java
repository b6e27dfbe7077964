package app.common;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {
    public final bk.l<View, uj.g_2> action;
    public final boolean underlined;
    public final boolean bold;

    public ClickableLinkSpan(bk.l<? super View, uj.g_2> action,
                             boolean underlined,
                             boolean bold) {
        super();
        this.action = (bk.l<View, uj.g_2>) action;
        this.underlined = underlined;
        this.bold = bold;
    }

    @Override
    public void onClick(View view) {
        t6.e_2.h(view, "widget");
        // Cancelling pending input events keeps the host view from also handling this tap, for
        // example as a long press.
        view.cancelPendingInputEvents();
        this.action.d(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        t6.e_2.h(ds, "ds");
        // The superclass applies link colour and underline, so turning the underline off must
        // happen after that call.
        super.updateDrawState(ds);
        if (!this.underlined) {
            ds.setUnderlineText(false);
        }
        if (this.bold) {
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
