package app.registration.security;

import kotlin.jvm.functions.Function0;
import lambdas.LambdaBase;

/**
 * Factory to initialize a module for Label.
 */
public final class LabelModuleFactory extends LambdaBase implements Function0<LabelCellDelegate.LabelModule> {

    /**
     * Shared instance for the delegate's lazy provider.
     */
    public static final LabelModuleFactory INSTANCE = new LabelModuleFactory();

    public LabelModuleFactory() {
        super(0);
    }

    @Override
    public final LabelCellDelegate.LabelModule invoke() {
        // Each call returns a new module; nothing is cached here.
        return new LabelCellDelegate.LabelModule();
    }
}
