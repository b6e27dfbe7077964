package app.tracking;

import java.util.List;

import app.forms.ValidationCallback;
import app.shared.g7_2;
import app.shared.h7_2;
import s5.g2_2;
import s5.p_2;

public final class ConfigValueProvider implements ValidationCallback, g2_2 {
    public static final g2_2 INSTANCE = new ConfigValueProvider();

    /**
     * Returns a value from the shared settings object without converting it.
     */
    @Override
    public Object zza() {
        // reading the static list makes sure its class is initialized
        List list = p_2.a;
        return ((g7_2) h7_2.e.zza()).i();
    }

    @Override
    public void onCallback() {
    }
}
