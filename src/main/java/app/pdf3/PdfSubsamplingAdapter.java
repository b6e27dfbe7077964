/*
 * Renders each PDF page into a pooled bitmap and shows it in a zoomable subsampling image view
 * inside the pager. It depends on the renderer, inflater and PageBitmapCache that
 * PdfPagerAdapter's constructor set up.
 */
package app.pdf3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.view.View;
import android.view.ViewGroup;

import com.sus.scm_cosd.R;

import es.voghdev.pdfviewpager.library.adapter.PdfScale;
import es.voghdev.pdfviewpager.library.subscaleview.ImageSource;
import es.voghdev.pdfviewpager.library.subscaleview.SubsamplingScaleImageView;

import java.util.Objects;

public class PdfSubsamplingAdapter extends PdfPagerAdapter {

    public PdfScale pageMatrix = new PdfScale();

    public PdfSubsamplingAdapter(Context context, String fileName) {
        super(context, fileName);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.view_pdf_page, container, false);
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(
                R.id.subsamplingImageView);

        if (renderer != null && getCount() >= position) {
            PdfRenderer.Page page = renderer.openPage(position);

            // Bitmaps are reused round-robin across pages.
            PageBitmapCache cache = (PageBitmapCache) bitmapCache;
            // With cacheSize 1 there are 3 slots, so position 4 uses slot 1, the same bitmap as
            // positions 1 and 7.
            int index = position % cache.size;
            // Slots are allocated on first use, at the size measured from page 0.
            if (cache.bitmaps[index] == null) {
                cache.bitmaps[index] = Bitmap.createBitmap(cache.width, cache.height, cache.config);
            }
            // Clearing to 0 makes every pixel transparent, so nothing from the page that last used
            // this slot shows through.
            cache.bitmaps[index].eraseColor(0);
            Bitmap bitmap = cache.bitmaps[index];
            Objects.requireNonNull(bitmap, "Bitmap must not be null");
            imageView.setImage(ImageSource.bitmap(bitmap));

            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            // Closing the page frees the renderer for the next instantiateItem call.
            page.close();
            // Index 0 places the new page view beneath the container's existing children.
            container.addView(view, 0);
        }
        return view;
    }
}
