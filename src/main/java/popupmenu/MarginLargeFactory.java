/*
 * Supplies the popup's minimum width: invoke returns the margin_150dp dimension in pixels,
 * truncated to an int, and PopupMenuState.minWidth wraps it.
 */
package popupmenu;

import com.sus.scm_cosd.R;

import app.billing.ui.AppUtils2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarginLargeFactory extends Lambda implements Function0 {
    public static final MarginLargeFactory INSTANCE = new MarginLargeFactory();

    @Override
    public Object invoke() {
        return (int) AppUtils2.getDimensionPixels(R.dimen.margin_150dp);
    }

    public MarginLargeFactory() {
        super(0);
    }
}
