package requestlist;

import ck.g_2;

/**
 * Creates the shared TrackingDetailModule when the adapter's lazy value is first read.
 */
public final class TrackingDetailModuleFactory extends g_2 implements bk.a_2 {
    public static final TrackingDetailModuleFactory INSTANCE = new TrackingDetailModuleFactory();

    @Override
    public Object a() {
        return new TrackingDetailAdapter.TrackingDetailModule();
    }

    public TrackingDetailModuleFactory() {
        super(0);
    }
}
