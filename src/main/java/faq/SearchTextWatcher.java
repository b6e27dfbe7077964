/*
 * Restores the full FAQ list whenever the search text becomes blank, undoing any filter applied by
 * the search action.
 */
package faq;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.ViewUtilsKt;

public final class SearchTextWatcher
        implements TextWatcher {
    public final FaqFragment host;

    public SearchTextWatcher(FaqFragment faqFragment) {
        super();
        this.host = faqFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged
            (CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Null text counts as "". Non-blank text causes no change here, because filtering only
        // happens when the search action is pressed.
        if (ViewUtilsKt.isBlankString(charSequence != null ? charSequence.toString() : "")) {
            FaqFragment host = this.host;
            host.setupFaqAdapter(host.faqItems);
        }
    }
}
