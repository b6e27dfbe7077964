// Stand-in for a minified flag set of Google Play services measurement (see s5/g2_2.java): every flag
// the app reads, at its unset value 0.
package app.shared;

public final class g7_2 {
    public long b() {
        return 0L;
    }

    public long i() {
        return 0L;
    }

    public long n() {
        return 0L;
    }

    public long o() {
        return 0L;
    }

    public long t() {
        return 0L;
    }

    public long zze() {
        return 0L;
    }

    public long zzf() {
        return 0L;
    }
}
