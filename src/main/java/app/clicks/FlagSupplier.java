/*
 * Singleton whose zza returns the zzf value read from h7_2.e, narrowed to int, and whose
 * validation callback does nothing.
 */
package app.clicks;

import java.util.List;

import app.forms.ValidationCallback;
import app.shared.g7_2;
import app.shared.h7_2;
import s5.g2_2;

public final class FlagSupplier implements ValidationCallback, g2_2 {
    public static final g2_2 INSTANCE = new FlagSupplier();

    @Override
    public Object zza() {
        List accounts = s5.p_2.a;
        return (int) ((g7_2) h7_2.e.zza()).zzf();
    }

    @Override
    public void onValidated() {
    }
}
