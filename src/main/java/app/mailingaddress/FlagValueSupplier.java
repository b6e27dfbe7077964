package app.mailingaddress;

import java.util.List;

import app.forms.ValidationCallback;
import app.shared.k9_2;
import app.shared.n9_2;
import s5.g2_2;

/**
 * INSTANCE is the only instance this class creates. onValidated does nothing.
 */
public final class FlagValueSupplier implements ValidationCallback, g2_2 {

    public static final g2_2 INSTANCE = new FlagValueSupplier();

    @Override
    public Object zza() {
        // flags is read but not used. The returned value comes only from k9_2.e.
        List flags = s5.p_2.a;
        return ((n9_2) k9_2.e.zza()).zza();
    }

    @Override
    public void onValidated() {
    }
}
