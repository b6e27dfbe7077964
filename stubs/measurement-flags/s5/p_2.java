// Stand-in for a minified class of Google Play services measurement whose static list the flag
// suppliers read before reading a flag (see g2_2.java).
package s5;

import java.util.Collections;
import java.util.List;

public final class p_2 {
    public static final List a = Collections.emptyList();

    private p_2() {
    }
}
