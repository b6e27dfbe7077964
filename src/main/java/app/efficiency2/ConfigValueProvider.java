/*
 * Provides a shared singleton; its zza casts the value fetched through w9_2.e and z9_2 to int and
 * returns it boxed, and onValidated does nothing.
 */
package app.efficiency2;

import app.forms.ValidationCallback;
import java.util.List;
import app.shared.w9_2;
import app.shared.z9_2;
import s5.g2_2;
import s5.p_2;

public final class ConfigValueProvider implements ValidationCallback, g2_2 {
   public static final g2_2 instance = (g2_2)(new ConfigValueProvider());

   @Override
   public void onValidated() {
   }

   @Override
   public Object zza() {
      List entries = p_2.a;
      return (int)(((z9_2)w9_2.e.zza()).zza());
   }
}
