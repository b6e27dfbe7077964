/*
 * Zero-argument function object whose shared INSTANCE builds a new LabelModule on each invoke,
 * used by LabelCellDelegate through StringResolver.lazyOf; super(0) sets its Function0 arity.
 */
package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory to initialize a module for Label.
 */
public final class LabelModuleFactory extends Lambda<LabelCellDelegate.LabelModule> implements Function0<LabelCellDelegate.LabelModule> {

    public static final LabelModuleFactory INSTANCE = new LabelModuleFactory();

    public LabelModuleFactory() {
        super(0);
    }

    @Override
    public final LabelCellDelegate.LabelModule invoke() {
        return new LabelCellDelegate.LabelModule();
    }
}
