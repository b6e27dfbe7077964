// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): no package registry here serves it.
// Only the members the app calls; the view keeps the page image it is given.
package es.voghdev.pdfviewpager.library.subscaleview;

import android.graphics.Bitmap;

/** The image shown by a SubsamplingScaleImageView; here always a bitmap. */
public final class ImageSource {

    private final Bitmap bitmap;
    private final boolean cached;

    private ImageSource(Bitmap bitmap, boolean cached) {
        this.bitmap = bitmap;
        this.cached = cached;
    }

    /** A bitmap the view may recycle when it is done with it. */
    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(bitmap, false);
    }

    /** A bitmap owned by the caller (e.g. a cache); the view never recycles it. */
    public static ImageSource cachedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(bitmap, true);
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    boolean isCached() {
        return cached;
    }
}
