/*
 * Zero-argument function object whose shared INSTANCE builds a fresh RadioGroupModule on each
 * invoke. RadioGroupCellDelegate hands it to StringResolver.lazyOf, and super(0) sets the arity
 * Function0 expects.
 */
package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory to initialize a module for Radio Group.
 */
public final class RadioGroupModuleFactory extends Lambda<RadioGroupCellDelegate.RadioGroupModule> implements Function0<RadioGroupCellDelegate.RadioGroupModule> {

    public static final RadioGroupModuleFactory INSTANCE = new RadioGroupModuleFactory();

    public RadioGroupModuleFactory() {
        super(0);
    }

    @Override
    public RadioGroupCellDelegate.RadioGroupModule invoke() {
        return new RadioGroupCellDelegate.RadioGroupModule();
    }
}
