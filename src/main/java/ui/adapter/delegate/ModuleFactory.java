package ui.adapter.delegate;

import lambdas.LambdaBase;
import kotlin.jvm.functions.Function0;

public final class ModuleFactory extends LambdaBase implements Function0 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ModuleItemDelegate.ModuleViews();
    }
}
