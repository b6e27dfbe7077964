/*
 * Binds one payment method to a RecyclerView row. Each bind hides the expiry warning, sets a
 * themed card background and a default badge for verified methods. It then fills the row one way
 * for cards (brand icon, expiry date, expiry warning) and another way for every other payment type
 * (bank icon, nickname). Row, menu and warning clicks all go to the same PaymentMethodListener.
 */
package app.payment.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ClickDispatcher;
import app.common.ViewUtilsKt;
import app.common.ThemeColors;
import app.payment.PaymentMethod;
import app.payment.adapter.PaymentMethodAdapter.PaymentMethodListener;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.Calendar;

import checks.Preconditions;
import compat.ColorResources;
import common.value.Lazy;
import outage.list.ClickHandler;
import drawables.DrawableBuilder;
import strings.StringResolver;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VALUE;
    /**
     * Context whose theme supplies the stroke and fill colors in bind; the selected-row background
     * uses the item view's own context instead.
     */
    public Context context;
    public final Lazy lazyBackground$delegate;

    static {
        DEFAULT_VALUE = 0;
    }

    public PaymentMethodViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.lazyBackground$delegate = StringResolver.lazyOf(new PaymentMethodViewHolder$LazyBackground(view));
    }

    /**
     * isSelected marks the row as the chosen method. It hides the three-dot menu, swaps in the
     * lazy background, suppresses the expiry warning, and is the only case in which a row click
     * reaches the listener.
     */
    public final void bind(PaymentMethod paymentMethod, PaymentMethodListener paymentMethodListener, boolean isSelected) {
        Preconditions.checkParameterNotNull(paymentMethod, "paymentMethod");
        TextView textView = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
        if (textView != null) {
            // 8 is View.GONE. Every bind starts with the warning hidden, so a recycled row that
            // showed another card's warning is reset, and only the card expiry check below shows
            // it again.
            textView.setVisibility(8);
        }
        TextView textView2 = (TextView) this.itemView.findViewById(R.id.iv_threedot);
        View view3 = this.itemView;
        Context context2 = this.context;
        ThemeColors themeColors = ThemeColors.companion;
        // Color.parseColor throws IllegalArgumentException when the theme color string is not in a
        // format it accepts, such as "#RRGGBB". The result is used as both the pressed and the
        // ripple color.
        int parseColor = Color.parseColor(themeColors.getThemeColor());
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        drawableBuilder.pressedColor = parseColor;
        TypedValue value = new TypedValue();
        context2.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
        int type = value.type;
        // Only color-typed attribute values are used; anything else falls back to -1.
        int strokeColor = type >= 28 && type <= 31 ? value.data : -1;
        drawableBuilder.state.strokeColor = strokeColor;
        drawableBuilder.rippleColor = parseColor;
        TypedValue value1 = new TypedValue();
        context2.getTheme().resolveAttribute(R.attr.scmCardBackgroundColor, value1, true);
        int type1 = value1.type;
        // The fill uses the same rule. Read as an ARGB int, -1 is 0xFFFFFFFF, which is opaque
        // white, so a missing or non-color attribute gives a white stroke or fill.
        int solidColor = type1 >= 28 && type1 <= 31 ? value1.data : -1;
        drawableBuilder.state.solidColor = solidColor;
        int strokeWidth = themeColors.getDimension(R.dimen.margin_1dp);
        drawableBuilder.state.strokeWidth = strokeWidth;
        drawableBuilder.cornerRadius(themeColors.getDimension(R.dimen.card_corner_radius));
        Drawable drawable = drawableBuilder.build();
        DrawableBuilder drawableBuilder2 = new DrawableBuilder();
        drawableBuilder2.base(drawable);
        view3.setBackground(drawableBuilder2.build());
        // Only a verified value equal to Boolean.TRUE shows the default badge; any other value
        // hides it.
        if (Preconditions.areEqual(paymentMethod.verified, Boolean.TRUE)) {
            TextView textView3 = (TextView) this.itemView.findViewById(R.id.tvDefault);
            if (textView3 != null) {
                textView3.setVisibility(View.VISIBLE);
            }
            TextView textView4 = (TextView) this.itemView.findViewById(R.id.tvDefault);
            if (textView4 != null) {
                DrawableBuilder drawableBuilder3 = new DrawableBuilder();
                drawableBuilder3.state.shape = 0;
                drawableBuilder3.cornerRadius(100);
                Context b = GlobalAccess.getAppContext();
                Object obj = ColorResources.instance;
                int color = b.getColor(R.color.activeButtonColor);
                drawableBuilder3.state.solidColor = color;
                textView4.setBackground(drawableBuilder3.build());
            }
            if (textView4 != null) {
                textView4.setText(StringResolver.getString(R.string.ML_MYACCOUNT_Lbl_Default));
            }
        } else {
            TextView textView5 = (TextView) this.itemView.findViewById(R.id.tvDefault);
            if (textView5 != null) {
                textView5.setVisibility(View.GONE);
            }
        }
        // A selected row loses its three-dot menu and takes the lazy background, replacing the
        // themed one set above.
        if (isSelected) {
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            }
            this.itemView.setBackground((Drawable) this.lazyBackground$delegate.getValue());
        }
        // Only a paymentType equal to "CARD" takes the card path; every other value is shown as a
        // bank method.
        if (Preconditions.areEqual(paymentMethod.paymentType, "CARD")) {
            TextView textView6 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView6 != null) {
                textView6.setVisibility(View.VISIBLE);
            }
            TextView textView7 = (TextView) this.itemView.findViewById(R.id.tvbankname);
            if (textView7 != null) {
                textView7.setText(paymentMethod.securityCode);
            }
            TextView textView8 = (TextView) this.itemView.findViewById(R.id.tvTitle);
            if (textView8 != null) {
                textView8.setText(paymentMethod.label);
            }
            TextView textView9 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView9 != null) {
                StringBuilder builder = new StringBuilder();
                ViewUtilsKt.appendLabel(R.string.ml_expirydate, builder, ": ");
                textView9.setText(builder.append(paymentMethod.expiryDate));
            }
            AppCompatImageView appCompatImageView = (AppCompatImageView) this.itemView.findViewById(R.id.ivIcon);
            if (appCompatImageView != null) {
                // Brand matching is case-insensitive because the label is upper-cased first. A
                // label that matches none of the five names gets the dark Mastercard icon.
                String upperCase = paymentMethod.label.toUpperCase();
                Preconditions.checkValueNotNull(upperCase, "this as java.lang.String).toUpperCase()");
                appCompatImageView.setImageResource(Preconditions.areEqual(upperCase, "VISA") ? R.drawable.visa_dark_new : Preconditions.areEqual(upperCase, "MASTERCARD") ? R.drawable.mastercard_light_new : Preconditions.areEqual(upperCase, "DINERS") ? R.drawable.diners_club_dark_new : Preconditions.areEqual(upperCase, "DISCOVER") ? R.drawable.discover_dark_new : Preconditions.areEqual(upperCase, "AMERICANEXPRESS") ? R.drawable.american_express_dark_new : R.drawable.mastercard_dark_new);
            }
            // Two-digit current year and 1-based current month.
            int currentYear = Calendar.getInstance().get(1) % 100;
            int currentMonth = Calendar.getInstance().get(2) + 1;
            // bankState is compared as a two-digit expiry year and bankCity as the month, so both
            // must parse as integers or bind throws NumberFormatException. With current year 30
            // and month 6, a stored 30/6 or any year below 30 shows the warning, while 30/7 does
            // not. Selected rows never show the warning.
            if ((currentYear > Integer.parseInt(paymentMethod.bankState) || (currentYear == Integer.parseInt(paymentMethod.bankState) && currentMonth >= Integer.parseInt(paymentMethod.bankCity))) && !isSelected) {
                TextView textView10 = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
                if (textView10 != null) {
                    textView10.setVisibility(0);
                }
                // The warning is shown either way; isExpired only picks its color, using the
                // failure color when true and the expired-card warning color otherwise.
                if (paymentMethod.isExpired()) {
                    TextView textView11 = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
                    if (textView11 != null) {
                        Context b = GlobalAccess.getAppContext();
                        Object obj = ColorResources.instance;
                        textView11.setTextColor(b.getColor(R.color.scm_failure_color));
                    }
                } else {
                    TextView textView12 = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
                    if (textView12 != null) {
                        Context b = GlobalAccess.getAppContext();
                        Object obj = ColorResources.instance;
                        textView12.setTextColor(b.getColor(R.color.expired_card_warning_color));
                    }
                }
                TextView textView13 = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
                if (textView13 != null) {
                    textView13.setOnClickListener(new ClickDispatcher(paymentMethodListener, paymentMethod, 28));
                }
            }
        } else {
            // Non-card methods show the bank icon, hide the expiry date, and put the nickname and
            // securityCode in the bank-name and title slots. The expiry warning stays hidden from
            // the reset at the top.
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) this.itemView.findViewById(R.id.ivIcon);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setImageResource(R.drawable.bank_acc_icon);
            }
            TextView textView14 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView14 != null) {
                textView14.setVisibility(View.GONE);
            }
            TextView textView15 = (TextView) this.itemView.findViewById(R.id.tvbankname);
            if (textView15 != null) {
                textView15.setText(paymentMethod.nickname);
            }
            TextView textView16 = (TextView) this.itemView.findViewById(R.id.tvTitle);
            if (textView16 != null) {
                textView16.setText(paymentMethod.securityCode);
            }
        }
        // The menu click handler is attached on every bind, even when the menu was just hidden for
        // a selected row.
        if (textView2 != null) {
            textView2.setOnClickListener(new ClickHandler(paymentMethod, paymentMethodListener, 1));
        }
        // isSelected is passed as the listener's enabled flag, so tapping the row sends a
        // "PAYMENT_CARD_CLICK" edit only for the selected row.
        this.itemView.setOnClickListener(new PaymentCardClickListener(isSelected, paymentMethodListener, paymentMethod));
    }
}
