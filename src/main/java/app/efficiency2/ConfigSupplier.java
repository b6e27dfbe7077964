package app.efficiency2;

import app.forms.ValidationCallback;
import java.util.List;
import app.shared.w8_2;
import app.shared.x8_2;

/**
 * Single shared instance; completion is a no-op, so only the supplier side carries behaviour.
 */
public final class ConfigSupplier implements ValidationCallback, s5.g2_2 {

    public static final s5.g2_2 INSTANCE;

    public ConfigSupplier() {}

    @Override
    public final Object zza() {
        // reading the static list makes sure its holder class is initialised first
        List flags = s5.p_2.a;
        return ((w8_2) x8_2.e.zza()).zzb();
    }

    @Override
    public final void onComplete() {}

    static {
        INSTANCE = new ConfigSupplier();
    }
}
