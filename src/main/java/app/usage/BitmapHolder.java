/*
 * Contract for an object carrying a tag and a settable Bitmap.
 */
package app.usage;

import android.graphics.Bitmap;

public interface BitmapHolder {

    String getTag();

    void setBitmap(Bitmap bitmap);

    Bitmap getBitmap();
}
