/*
 * A singleton Provider that returns the current FlagValues long narrowed to an Integer; its
 * completion callback does nothing.
 */
package app.efficiency2;

import java.util.List;

import app.flags.FlagRegistry;
import app.flags.Provider;
import app.forms.ValidationCallback;
import app.shared.FlagSource;
import app.shared.FlagValues;

public final class FeatureFlagProvider implements ValidationCallback, Provider {
    public static final Provider INSTANCE = new FeatureFlagProvider();

    @Override
    public void onComplete() {
    }

    @Override
    public Object getValue() {
        List entries = FlagRegistry.entries;
        FlagValues flagValues = (FlagValues) FlagSource.INSTANCE.get();
        // The int cast keeps only the low 32 bits, so 4294967297 becomes 1.
        return Integer.valueOf((int) flagValues.getLongValue());
    }
}
