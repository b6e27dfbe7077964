/*
 * A shared singleton whose zza reads a value through another provider and returns it narrowed to
 * an Integer; its onValidated does nothing.
 */
package faq;

import app.forms.ValidationCallback;
import java.util.List;
import app.shared.g7_2;
import app.shared.h7_2;
import s5.g2_2;
import s5.p_2;

public final class ConfigValueProvider implements ValidationCallback, g2_2 {
    public static final g2_2 INSTANCE = new ConfigValueProvider();
    
    @Override
    public Object zza() {
        List list = p_2.a;
        g7_2 m7 = (g7_2) h7_2.e.zza();
        return Integer.valueOf((int) m7.b());
    }

    @Override
    public void onValidated() {
    }
}
