package app.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import c2.i_2;

import com.bumptech.glide.f;
import com.bumptech.glide.g_2;

import f2.h_2;
import f2.j_2;
import f2.o_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import y1.k_2;

/**
 * Glide-backed image loader shared through INSTANCE.
 */
public final class GlideImageLoader implements ImageLoader {

    /**
     * A placeholder or error of -1 means none is set; the progress view is shown here and hidden
     * by the listener when loading ends.
     */
    public final void applyRequest(f<Drawable> requestBuilder, int placeholder, int error, ImageLoadCallback callback, ImageView imageView, View imageProgress, int transform) {

        f builder;
        // transform 2 uses a scale-only transformation, anything else is center-cropped
        if (transform == 2) {
            o2.a_2 options = requestBuilder.h(j_2.a, new o_2());
            options.B = true;
            builder = (f) options;
        } else {
            builder = (f) requestBuilder.h(j_2.c, new h_2());
        }

        if (placeholder != -1) {
            builder = (f) builder.k(placeholder);
        }

        if (error != -1) {
            builder = (f) builder.f(error);
        }

        if (imageProgress != null) {
            imageProgress.setVisibility(View.VISIBLE);
        }

        ImageLoadListener listener = new ImageLoadListener(callback, imageProgress);
        // replaces any listeners already set on the request
        builder.J = null;
        ArrayList<o2.d_2> list = new ArrayList<>();
        builder.J = list;
        list.add(listener);
        builder.x(imageView);
    }

    public void loadDrawable(Drawable drawable, ImageView imageView, int imageProgress, int error, ImageLoadCallback callback, View transform, int scaleType) {
        // Drawables are loaded with disk caching turned off, since there is nothing to fetch.
        f requestBuilder = com.bumptech.glide.b.d(imageView.getContext()).l();
        requestBuilder.I = drawable;
        requestBuilder.K = true;
        requestBuilder = requestBuilder.a(o2.e_2.u(k_2.a));
        applyRequest(requestBuilder, imageProgress, error, callback, imageView, transform, scaleType);
    }

    public void loadFile(File fileData, ImageView imageView, int imageProgress, int error, ImageLoadCallback callback, View transform, int scaleType) {
        f requestBuilder = com.bumptech.glide.b.d(imageView.getContext()).l();
        requestBuilder.I = fileData;
        requestBuilder.K = true;
        applyRequest(requestBuilder, imageProgress, error, callback, imageView, transform, scaleType);
    }

    /**
     * When url is non-empty it is sent as the AUTH_TOKEN header on the request; an empty url loads
     * the plain uri with no headers.
     */
    public void loadUri(Uri uri, String url, ImageView transform, int fallback, int thumb, ImageLoadCallback callback, View scaleType, int authorizedToken) {
        f requestBuilder;
        // A null url throws here, so callers must pass at least an empty string.
        if (url.length() > 0) {
            g_2 requestManager = com.bumptech.glide.b.d(transform.getContext());
            String uriString = uri.toString();
            i_2.a_2 headersBuilder = new i_2.a_2();
            i_2.b tokenHeader = new i_2.b(url);
            headersBuilder.a();
            List<c2.h_2> factories = headersBuilder.b.get("AUTH_TOKEN");
            if (factories == null) {
                factories = new ArrayList<>();
                headersBuilder.b.put("AUTH_TOKEN", factories);
            }

            factories.add(tokenHeader);
            headersBuilder.a = true;
            Map<String, List<c2.h_2>> headerMap = headersBuilder.b;
            i_2 lazyHeaders = new i_2(headerMap);
            c2.f glideUrl = new c2.f(uriString, lazyHeaders);
            requestBuilder = requestManager.l();
            requestBuilder.I = glideUrl;
            requestBuilder.K = true;
        } else {
            requestBuilder = com.bumptech.glide.b.d(transform.getContext()).l();
            requestBuilder.I = uri;
            requestBuilder.K = true;
        }

        applyRequest(requestBuilder, fallback, thumb, callback, transform, scaleType, authorizedToken);
    }

    public final static GlideImageLoader INSTANCE = new GlideImageLoader();
}
