/*
 * A zero-argument function that builds a new, empty TrackingDetailModule on each call;
 * TrackingDetailAdapter hands INSTANCE to StringResolver.lazy.
 */
package requestlist;

import kotlin.jvm.internal.Lambda;

public final class TrackingDetailModuleFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final TrackingDetailModuleFactory INSTANCE = new TrackingDetailModuleFactory();

    @Override
    public Object invoke() {
        return new TrackingDetailAdapter.TrackingDetailModule();
    }

    public TrackingDetailModuleFactory() {
        super(0);
    }
}
