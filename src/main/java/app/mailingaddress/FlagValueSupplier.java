package app.mailingaddress;

import java.util.List;

import app.lifecycle.Releasable;
import app.shared.ma_2;
import app.shared.na;
import s5.g2_2;

/**
 * INSTANCE is the only instance this class creates. release has nothing to free.
 */
public final class FlagValueSupplier implements Releasable, g2_2 {

    public static final g2_2 INSTANCE = new FlagValueSupplier();

    @Override
    public Object zza() {
        // flags is read but not used. The returned value comes only from na.e.
        List flags = s5.p_2.a;
        return ((ma_2) na.e.zza()).zza();
    }

    @Override
    public void release() {
    }
}
