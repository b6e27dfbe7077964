// Stand-in for a minified flag set of Google Play services measurement (see s5/g2_2.java): the
// flags the app reads, at their unset value false.
package app.flags;

public final class FlagValues {
    public boolean value() {
        return false;
    }

    public boolean configFlag() {
        return false;
    }

    public boolean settingsFlag() {
        return false;
    }
}
