/*
 * Supplies, through zza, an int read from a shared object and boxed as an Integer, while
 * onCallback does nothing.
 */
package app.tracking;

import java.util.List;

import app.forms.ValidationCallback;
import app.shared.g7_2;
import app.shared.h7_2;
import s5.g2_2;
import s5.p_2;

public final class IntProvider implements ValidationCallback, g2_2 {
    public static final g2_2 INSTANCE = new IntProvider();

    @Override
    public Object zza() {
        // reading the static list makes sure its class is initialized
        List list = p_2.a;
        // The (int) cast drops whatever part of a wider value an int cannot hold.
        int accountNum = (int) ((g7_2) h7_2.e.zza()).n();
        return Integer.valueOf(accountNum);
    }

    @Override
    public void onCallback() {
    }
}
