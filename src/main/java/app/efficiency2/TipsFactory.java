/*
 * Single shared factory whose invoke returns a new EmptyActionListener on each call;
 * EfficiencyTipsFragment2 passes its INSTANCE to a lazy provider.
 */
package app.efficiency2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TipsFactory extends Lambda implements Function0 {

    public static final TipsFactory INSTANCE = new TipsFactory();

    @Override
    public Object invoke() {
        return new EmptyActionListener();
    }

    public TipsFactory() {
        super(0);
    }
}
