/*
 * Backs Kotlin's platform random with the calling thread's ThreadLocalRandom, so each thread draws
 * from its own generator without locking. nextLong returns a value from from, inclusive, up to
 * until, exclusive; for example, nextLong(0, 10) yields 0 through 9.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import checks.Preconditions;
import kotlin.random.AbstractPlatformRandom;

public final class ModernPlatform extends AbstractPlatformRandom {
    @Override
    public long nextLong(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    public Random getImpl() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Preconditions.checkNotNullExpressionValue(random, "current()");
        return random;
    }
}
