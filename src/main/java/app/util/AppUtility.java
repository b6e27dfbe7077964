/*
 * Stateless singleton: openModule forwards its arguments unchanged to Navigator.openModule, and
 * formatDollarWithCommas puts AppHelper's currency symbol before the amount.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import java.text.DecimalFormat;

import app.common.AppHelper;
import navigation.Navigator;

/**
 * Screen routing and amount formatting for the electric vehicle screens: opening a module goes
 * through the app's Navigator.
 */
public final class AppUtility {
    public static final AppUtility INSTANCE = new AppUtility();

    private AppUtility() {
    }

    public final void openModule(Context context, String moduleId, Bundle bundle) {
        Navigator.openModule(context, moduleId, bundle);
    }

    /** The amount with the currency sign, thousands separators and two decimals, e.g. "$1,234.50". */
    public static String formatDollarWithCommas(double amount) {
        // A new DecimalFormat is made on each call, using the default locale's separators and
        // half-even rounding to two places; 0 gives 0.00 after the symbol, and -5 gives -5.00.
        return AppHelper.currencySymbol() + new DecimalFormat("#,##0.00").format(amount);
    }
}
