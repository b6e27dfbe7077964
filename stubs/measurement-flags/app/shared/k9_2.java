// Stand-in for the minified holder of a Google Play services measurement flag set (see
// s5/g2_2.java): e supplies the flag set.
package app.shared;

public final class k9_2 {
    public static final s5.g2_2 e = n9_2::new;

    private k9_2() {
    }
}
