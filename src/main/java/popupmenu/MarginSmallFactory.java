/*
 * Supplies the popup's elevation: invoke returns the margin_8dp dimension in pixels, truncated to
 * an int, and PopupMenuState.elevation wraps it.
 */
package popupmenu;

import com.sus.scm_cosd.R;

import app.billing.ui.AppUtils2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarginSmallFactory extends Lambda implements Function0 {
    public static final MarginSmallFactory INSTANCE = new MarginSmallFactory();

    @Override
    public Object invoke() {
        return (int) AppUtils2.getDimensionPixels(R.dimen.margin_8dp);
    }

    public MarginSmallFactory() {
        super(0);
    }
}
