/*
 * Builds a new CheckboxModule on each invoke(); CheckboxCellAdapter hands the shared INSTANCE to
 * StringResolver.lazy as its module source.
 */
package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckboxModuleFactory extends Lambda implements Function0 {
    public static final CheckboxModuleFactory INSTANCE = new CheckboxModuleFactory();

    @Override
    public Object invoke() {
        return new CheckboxCellAdapter.CheckboxModule();
    }

    public CheckboxModuleFactory() {
        super(0);
    }
}
