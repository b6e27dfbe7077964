/*
 * Decodes rectangular regions of one image, reports the image size through decodeSize, and exposes
 * reuse and release of its resources.
 */
package app.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface RegionDecoder {
    Bitmap decodeRegion(Rect rect, int i);

    Point decodeSize(Context context, Uri uri) throws Exception;

    boolean isReusable();

    void recycle();
}
