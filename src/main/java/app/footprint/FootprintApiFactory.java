/*
 * Creates a fresh FootprintApi on every invoke. FootprintRepository passes INSTANCE to a lazy
 * holder, so one handler is built per repository.
 */
package app.footprint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FootprintApiFactory extends Lambda<FootprintApi> implements Function0<FootprintApi> {
    public static final FootprintApiFactory INSTANCE = new FootprintApiFactory();

    public FootprintApiFactory() {
        super(0);
    }

    @Override
    public final FootprintApi invoke() {
        return new FootprintApi();
    }
}
