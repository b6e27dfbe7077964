// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): no package registry here serves it.
// Only the members the app calls; the view keeps the page image it is given.
package es.voghdev.pdfviewpager.library.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Shows one page image, scaled to fit and centered; no zoom or tiling. */
public class SubsamplingScaleImageView extends View {

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dest = new RectF();
    private Bitmap bitmap;
    private boolean bitmapIsCached;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image, replacing any earlier one. */
    public final void setImage(ImageSource imageSource) {
        if (imageSource == null) {
            throw new NullPointerException("imageSource must not be null");
        }
        reset();
        bitmap = imageSource.getBitmap();
        bitmapIsCached = imageSource.isCached();
        requestLayout();
        invalidate();
    }

    private void reset() {
        if (bitmap != null && !bitmapIsCached) {
            bitmap.recycle();
        }
        bitmap = null;
        bitmapIsCached = false;
    }

    /** Drops the image (recycling it unless it was cached). */
    public void recycle() {
        reset();
        invalidate();
    }

    public final boolean hasImage() {
        return bitmap != null;
    }

    public final boolean isReady() {
        return bitmap != null;
    }

    /** Width of the source image, 0 without one. */
    public final int getSWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    /** Height of the source image, 0 without one. */
    public final int getSHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /**
     * Draws the whole bitmap once, scaled to fit inside the padding and centered. This stub has no
     * touch handling, zoom, pan or tiling, all of which the library's view provides.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (availableWidth - width) / 2f;
        float top = getPaddingTop() + (availableHeight - height) / 2f;
        dest.set(left, top, left + width, top + height);
        canvas.drawBitmap(bitmap, null, dest, bitmapPaint);
    }
}
