/*
 * Builds a new InputModule on each invoke(); InputCellAdapter passes the shared INSTANCE to
 * StringResolver.lazy.
 */
package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InputModuleFactory extends Lambda implements Function0 {
    public static final InputModuleFactory INSTANCE = new InputModuleFactory();

    @Override
    public Object invoke() {
        return new InputCellAdapter.InputModule();
    }

    public InputModuleFactory() {
        super(0);
    }
}
