/*
 * Decodes the image at a Uri into a Bitmap, passing any failure to the caller.
 */
package app.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapLoader {
    Bitmap decodeBitmap(Context context, Uri uri) throws Exception;
}
