package popupmenu;

import com.sus.scm_cosd.R;

import app.billing.ui.AppUtils2;
import bk.a_2;
import ck.g_2;

public final class MarginLargeFactory extends g_2 implements a_2 {
    public static final MarginLargeFactory INSTANCE = new MarginLargeFactory();

    @Override
    public Object a() {
        // The fraction is dropped in the same way as the small margin, so 150.5 pixels become 150.
        return (int) AppUtils2.getDimensionPixels(R.dimen.margin_150dp);
    }

    public MarginLargeFactory() {
        super(0);
    }
}
