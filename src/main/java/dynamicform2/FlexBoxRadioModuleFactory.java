/*
 * Singleton no-argument function (arity 0) whose invoke returns a new FlexBoxRadioModule;
 * FlexBoxRadioDelegate passes INSTANCE to StringResolver.lazy.
 */
package dynamicform2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class FlexBoxRadioModuleFactory extends Lambda implements Function0 {
        public static final FlexBoxRadioModuleFactory INSTANCE = new FlexBoxRadioModuleFactory();

        public FlexBoxRadioModuleFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new FlexBoxRadioDelegate.FlexBoxRadioModule();
        }
    }
