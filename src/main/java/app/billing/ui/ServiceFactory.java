/*
 * Exposes one shared instance whose zza call returns the result of o() on the object obtained from
 * h7_2.e.zza(); its validation callback does nothing.
 */
package app.billing.ui;

import app.forms.ValidationCallback;
import app.shared.g7_2;
import app.shared.h7_2;

import java.util.List;

public final class ServiceFactory implements ValidationCallback, s5.g2_2 {
    public static final s5.g2_2 factory = new ServiceFactory();

    @Override
    public void onCallback() {

    }

    @Override
    public Object zza() {
        List list = s5.p_2.a;
        return ((g7_2) h7_2.e.zza()).o();
    }
}
