/*
 * Pager adapter that opens a PDF through PdfRenderer and sizes a shared page-bitmap cache from the
 * first page. The constructor resolves the file name to a descriptor, opens the renderer, measures
 * page 0 and builds the cache, in that order. Subclasses supply instantiateItem and read renderer,
 * inflater and bitmapCache from here. If opening fails with an IOException, renderer stays null
 * and the pager reports zero pages.
 */
package app.pdf3;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class PdfPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public String fileName;

    public LayoutInflater inflater;
    public Context context;
    public PdfRenderer renderer;
    public PageCache bitmapCache;
    /**
     * Multiplier from page size in points to bitmap pixels; it must be set before the cache is
     * sized below.
     */
    public float scale;
    /**
     * Passed on to the cache, which allocates cacheSize * 2 + 1 bitmap slots.
     */
    public int cacheSize;

    public PdfPagerAdapter(Context context, String fileName) {
        this.fileName = fileName;
        this.context = context;
        scale = 2.0F;
        cacheSize = 1;

        try {
            renderer = new PdfRenderer(openDescriptor(fileName));
            inflater = (LayoutInflater) this.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            PdfRenderer renderer = this.renderer;
            float scale = this.scale;

            PdfRenderer.Page page = renderer.openPage(0);

            BitmapSpec bitmapSpec = new BitmapSpec();
            bitmapSpec.cacheSize = cacheSize;
            // With scale 2, a 612 x 792 point page gives a 1224 x 1584 bitmap; every page later
            // renders into bitmaps of this size, measured from page 0 only.
            bitmapSpec.width = (int) (page.getWidth() * scale);
            bitmapSpec.height = (int) (page.getHeight() * scale);
            // PdfRenderer allows only one open page at a time, so page 0 is closed before
            // instantiateItem opens another.
            page.close();

            this.bitmapCache = new PageBitmapCache(bitmapSpec);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A failed open leaves renderer null, which shows as an empty pager instead of a crash.
        return renderer != null ? renderer.getPageCount() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The item key returned by instantiateItem is the inflated page view itself, so an
        // identity check is enough.
        return view == ((View) object);
    }

    // Relative names are looked up in the cache directory; absolute paths that do not exist go through the content resolver.
    public ParcelFileDescriptor openDescriptor(String fileName) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor;
        File file = new File(fileName);
        // A path that already exists, relative or absolute, is opened directly before either
        // fallback is tried.
        if (file.exists()) {
            parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }else if(!fileName.startsWith("/")){
            parcelFileDescriptor = ParcelFileDescriptor.open(new File(context.getCacheDir(),
                    fileName), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        else {
            URI documentUri = URI.create(String.format("file://%s", fileName));
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(
                    Uri.parse(documentUri.toString()), "rw");
        }
        return parcelFileDescriptor;
    }
}
