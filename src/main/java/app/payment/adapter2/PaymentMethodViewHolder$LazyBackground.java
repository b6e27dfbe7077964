/*
 * Zero-argument function that builds a card background drawable from the captured view's context
 * using ThemeColors. PaymentMethodViewHolder hands it to StringResolver.lazyOf and reads the
 * drawable from the resulting Lazy when a row is bound as selected.
 */
package app.payment.adapter2;

import android.content.Context;
import android.view.View;

import app.common.ThemeColors;

import checks.Preconditions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentMethodViewHolder$LazyBackground extends Lambda implements Function0 {
    public final View $view;

    public PaymentMethodViewHolder$LazyBackground(View view) {
        super(0);
        this.$view = view;
    }

    @Override
    public Object invoke() {
        ThemeColors themeColors = ThemeColors.companion;
        Context context = this.$view.getContext();
        Preconditions.checkValueNotNull(context, "itemView.context");
        return themeColors.createCardBackground(context);
    }
}
