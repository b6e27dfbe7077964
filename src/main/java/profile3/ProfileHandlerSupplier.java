/*
 * Zero-argument function whose shared INSTANCE returns a new ProfileResponseHandler each time it
 * is invoked; ProfileController hands it to a Lazy.
 */
package profile3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileHandlerSupplier extends Lambda implements Function0 {
    public static final ProfileHandlerSupplier INSTANCE = new ProfileHandlerSupplier();

    @Override
    public Object invoke() {
        return new ProfileResponseHandler();
    }

    public ProfileHandlerSupplier() {
        super(0);
    }
}
