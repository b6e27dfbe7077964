/*
 * Interface for image loaders, with a helper that swaps arguments for defaults chosen by a bit
 * mask and then loads a URI.
 */
package app.imageloader;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public interface ImageLoader {

    public static final class Defaults {

        /**
         * imageLoader must be a GlideImageLoader, or the cast at the end throws
         * ClassCastException.
         */
        public static void loadWithDefaults(ImageLoader imageLoader, Uri uri, String authorization, ImageView imageView,
                                            int imageProgress, int error, ImageLoadCallback callback, View transform,
                                            int scaleType, int i8, Object obj) {
            // Each set bit in i8 replaces one argument: 8 clears the placeholder, 16 the error
            // drawable, 32 the callback and 64 the progress view, and 128 sets transform 1, which
            // means center crop. Example: i8 = 24 sets both placeholder and error to -1.
            if ((i8 & 8) != 0) {
                imageProgress = -1;
            }
            if ((i8 & 16) != 0) {
                error = -1;
            }
            if ((i8 & 32) != 0) {
                callback = null;
            }
            if ((i8 & 64) != 0) {
                transform = null;
            }
            if ((i8 & 128) != 0) {
                scaleType = 1;
            }
            ((GlideImageLoader) imageLoader).loadUri(uri, authorization, imageView, imageProgress, error, callback, transform, scaleType);
        }
    }
}
