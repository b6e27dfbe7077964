// Stand-in for a minified flag set of Google Play services measurement (see s5/g2_2.java): the flag
// the app reads, at its unset value false.
package app.shared;

public final class n9_2 {
    public boolean zza() {
        return false;
    }
}
