/*
 * Chooses the CallAdapterFactory by Android API level, which is read through reflection so the
 * class also loads where android.os.Build is absent.
 */
package app.compat;

import adapter.Android24Converter;
import adapter.CallAdapterFactory;
import base.PlatformBase;
import modern.ModernPlatform;

public class PlatformSelector extends PlatformBase {

    @Override
    public CallAdapterFactory createPlatform() {
        // A positive level below 24 selects Android24Converter, and a null level selects
        // ModernPlatform: 23 gives Android24Converter, while 24 or null gives ModernPlatform.
        boolean useAndroid = SdkVersion.sdkInt != null && SdkVersion.sdkInt.intValue() < 24;
        return useAndroid ? new Android24Converter() : new ModernPlatform();
    }

    public static final class SdkVersion {
        public static final Integer sdkInt;

        static {
            Integer intObj = null;
            try {
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                intObj = obj instanceof Integer ? (Integer) obj : null;
            } catch (Throwable th) {
                // no Android build information available
            }
            // Non-Integer, zero or negative values become null, as if not on Android.
            sdkInt = intObj != null && intObj.intValue() > 0 ? intObj : null;
        }
    }
}
