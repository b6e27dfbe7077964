package app.efficiency2;

import java.util.List;

import app.forms.ValidationCallback;
import app.shared.k9_2;
import app.shared.n9_2;

/**
 * RemoteConfigProvider
 *
 * Supplies a shared flag value; its validation callback does nothing
 */
public final class RemoteConfigProvider implements ValidationCallback, s5.g2_2 {
    public static final s5.g2_2 INSTANCE = new RemoteConfigProvider();

    @Override
    public Object zza() {
        // Read but unused; the value comes only from the line below.
        List list = s5.p_2.a;
        return ((n9_2) k9_2.e.zza()).zza();
    }

    @Override
    public void onValidated() {}
}
