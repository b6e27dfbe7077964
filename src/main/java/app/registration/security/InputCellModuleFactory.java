/*
 * A zero-argument function object whose every call builds and returns a new
 * InputCellDelegate.InputModule, so no module is shared between calls.
 */
package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a fresh InputModule on every invoke(); the single instance feeds
 * InputCellDelegate.moduleLazy.
 */
public final class InputCellModuleFactory extends Lambda implements Function0 {
    public static final InputCellModuleFactory instance = new InputCellModuleFactory();
    
    @Override
    public Object invoke() {
        return new InputCellDelegate.InputModule();
    }
    
    public InputCellModuleFactory() {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
    }
}
