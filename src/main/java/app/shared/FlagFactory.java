/*
 * Creates phenotype flags bound to this factory's URI: long and string flags as
 * PaymentPlanSetupFragment told apart by a trailing 0 or 1, boolean flags as BooleanFlag2. Each
 * creator first reads PhenotypeFlag.LOCK, which makes sure PhenotypeFlag's class is initialized.
 */
package app.shared;

import android.net.Uri;

public final class FlagFactory {
    public final Uri uri;

    public FlagFactory(final Uri uri) {
        this.uri = uri;
    }

    public final PhenotypeFlag<Long> longFlag(final String s, final long n) {
        Object lock = PhenotypeFlag.LOCK;
        return new PaymentPlanSetupFragment(this, s, Long.valueOf(n), true, 0);
    }

    public final PhenotypeFlag<String> stringFlag(final String s, final String s2) {
        Object lock = PhenotypeFlag.LOCK;
        return new PaymentPlanSetupFragment(this, s, s2, true, 1);
    }

    public final PhenotypeFlag<Boolean> booleanFlag(final String s, final boolean b) {
        Object lock = PhenotypeFlag.LOCK;
        return new BooleanFlag2(this, s, b, true);
    }
}
