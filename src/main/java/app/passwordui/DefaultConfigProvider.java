/*
 * Singleton whose zza call returns the result of calling zza on k9_2.e and then on that value cast
 * to n9_2; onCallback does nothing.
 */
package app.passwordui;

import app.forms.ValidationCallback;

import java.util.List;

import app.shared.k9_2;
import app.shared.n9_2;

import s5.g2_2;
import s5.p_2;

public final class DefaultConfigProvider implements ValidationCallback, g2_2 {
    public static final g2_2 INSTANCE = new DefaultConfigProvider();

    @Override
    public Object zza() {
        List list = p_2.a;
        return ((n9_2) k9_2.e.zza()).zza();
    }

    @Override
    public void onCallback() {

    }

}
