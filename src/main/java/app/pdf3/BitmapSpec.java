/*
 * Plain holder of bitmap width, height, pixel config (ARGB_8888 by default) and cache size.
 */
package app.pdf3;

import android.graphics.Bitmap;

public class BitmapSpec {

    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    public int width;

    public int height;

    public Bitmap.Config config = DEFAULT_CONFIG;

    public int cacheSize;
}
