/*
 * Fixed-size pool of page bitmaps that share one width, height and config, all copied from a
 * BitmapSpec.
 */
package app.pdf3;

import android.graphics.Bitmap;

public class PageBitmapCache implements PageCache {

    public Bitmap[] bitmaps;
    public int size;
    public int width;
    public int height;
    public Bitmap.Config config;

    public PageBitmapCache(BitmapSpec spec) {
        // Two slots per cacheSize plus one, so cacheSize 1 gives 3 slots; every slot stays null
        // until the adapter fills it.
        this.size = spec.cacheSize * 2 + 1;
        this.width = spec.width;
        this.height = spec.height;
        this.config = spec.config;

        bitmaps = new Bitmap[size];
    }

}
