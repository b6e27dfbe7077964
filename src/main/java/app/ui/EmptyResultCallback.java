/*
 * Callback that does nothing and returns Unit; onCreate passes it to runAfterConfigCheck so that
 * only the config check itself has an effect.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import common.value.Unit;

public final class EmptyResultCallback extends Lambda implements Function0 {
    public static final EmptyResultCallback INSTANCE = new EmptyResultCallback();

    public EmptyResultCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
