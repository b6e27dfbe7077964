/*
 * Major.minor.patch version whose components are each limited to 0..255 and packed into one int
 * that drives ordering, equality and hash; DEFAULT is 1.7.10.
 */
package common.value;

import checks.Preconditions;
import kotlin.ranges.IntRange;

public final class SemanticVersion implements Comparable {

    public static final SemanticVersion DEFAULT = new SemanticVersion(1, 7, 10);
    public final int major;
    public final int minor;
    public final int patch;
    // All three components packed into one int for comparison
    public final int packedVersion;

    public SemanticVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;

        // IntRange bounds are inclusive, so 255 passes while 256 or -1 throws
        // IllegalArgumentException.
        boolean isValid = new IntRange(0, 255).contains(major) &&
                new IntRange(0, 255).contains(minor) &&
                new IntRange(0, 255).contains(patch);

        if (!isValid) {
            String s = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(s.toString());
        }

        // Each component fills its own 8 bits; 1.7.10 packs to 65536 + 1792 + 10 = 67338.
        this.packedVersion = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Object o) {
        SemanticVersion other = (SemanticVersion) o;
        Preconditions.checkNotNullParameter(other, "other");
        // Packed values lie in 0..16777215, so the subtraction cannot overflow and its sign gives
        // the order.
        return this.packedVersion - other.packedVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        SemanticVersion version = other instanceof SemanticVersion ? (SemanticVersion) other : null;
        if (version == null) return false;
        // Because no component exceeds 8 bits, equal packed values mean equal major, minor and
        // patch.
        return this.packedVersion == version.packedVersion;
    }

    @Override
    public int hashCode() {
        return packedVersion;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
