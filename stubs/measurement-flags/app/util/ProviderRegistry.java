// Stand-in for a minified class of Google Play services measurement whose static list the settings
// providers read before reading a flag (see s5/g2_2.java and s5/p_2.java).
package app.util;

import java.util.Collections;
import java.util.List;

public final class ProviderRegistry {
    public static final List entries = Collections.emptyList();

    private ProviderRegistry() {
    }
}
