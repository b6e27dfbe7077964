/*
 * Feeds ClickAdapter's moduleLazy: each invoke returns a new ClickAdapter.TipsModule.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TipsModuleFactory extends Lambda implements Function0 {

    public static final TipsModuleFactory INSTANCE = new TipsModuleFactory();

    public TipsModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ClickAdapter.TipsModule();
    }
}
