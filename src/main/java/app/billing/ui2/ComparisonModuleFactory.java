/*
 * Creates a new ComparisonModule on each invoke; ComparisonAdapter passes INSTANCE to
 * StringResolver.lazyOf to get its module.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComparisonModuleFactory extends Lambda implements Function0 {
    public static final ComparisonModuleFactory INSTANCE = new ComparisonModuleFactory();

    @Override
    public Object invoke() {
        return new ComparisonAdapter.ComparisonModule();
    }

    public ComparisonModuleFactory() {
        super(0);
    }
}
