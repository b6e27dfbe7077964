/*
 * Supplies the lazy factory that builds a new PreferenceApiParser when invoked; the shared
 * INSTANCE carries no state of its own.
 */
package app.preference.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiLazyInitializer extends Lambda implements Function0 {
    public static final ApiLazyInitializer INSTANCE = new ApiLazyInitializer();

    @Override
    public Object invoke() {
        return new PreferenceApiParser();
    }

    public ApiLazyInitializer() {
        super(0);
    }
}
