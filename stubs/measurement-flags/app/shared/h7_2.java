// Stand-in for the minified holder of a Google Play services measurement flag set (see
// s5/g2_2.java): e supplies the flag set.
package app.shared;

public final class h7_2 {
    public static final s5.g2_2 e = g7_2::new;

    private h7_2() {
    }
}
