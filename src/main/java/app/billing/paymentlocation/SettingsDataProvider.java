/*
 * Shared through the static instance field. zza returns the zze result of the value read from
 * h7_2.e after casting it to g7_2, and onValidated does nothing.
 */
package app.billing.paymentlocation;

import java.util.List;

import app.forms.ValidationCallback;

import app.shared.g7_2;
import app.shared.h7_2;

import s5.g2_2;
import s5.p_2;

public final class SettingsDataProvider implements ValidationCallback, g2_2 {
    public static final g2_2 instance = new SettingsDataProvider();

    @Override
    public Object zza() {
        List values = p_2.a;
        return ((g7_2) h7_2.e.zza()).zze();
    }

    @Override
    public void onValidated() {}
}
