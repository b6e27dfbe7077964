/*
 * Singleton no-argument function (arity 0) whose invoke returns a new InputModule; InputDelegate
 * passes INSTANCE to StringResolver.lazy.
 */
package dynamicform2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class InputModuleFactory extends Lambda implements Function0 {
        public static final InputModuleFactory INSTANCE = new InputModuleFactory();

        public InputModuleFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new InputDelegate.InputModule();
        }
    }
