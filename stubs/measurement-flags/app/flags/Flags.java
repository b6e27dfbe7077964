// Stand-in for the minified holder of a Google Play services measurement flag set (see
// s5/g2_2.java): supplier supplies the flag set.
package app.flags;

public final class Flags {
    public static final Provider supplier = FlagValues::new;

    private Flags() {
    }
}
