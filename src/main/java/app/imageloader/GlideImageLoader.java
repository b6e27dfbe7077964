/*
 * Loads images into an ImageView through Glide from a drawable, a file or a URI, and can send an
 * AUTH_TOKEN header with URI requests. Each load method builds a drawable request from the
 * ImageView's context and passes it to applyRequest. applyRequest picks the crop mode, adds
 * placeholder and error drawables, shows the progress view and attaches an ImageLoadListener
 * before it starts the load. The listener then hides the progress view and reports the result to
 * the callback. INSTANCE gives callers one shared loader.
 */
package app.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class GlideImageLoader implements ImageLoader {

    public final void applyRequest(RequestBuilder<Drawable> requestBuilder, int placeholder, int error, ImageLoadCallback callback, ImageView imageView, View imageProgress, int transform) {

        RequestBuilder<Drawable> builder;
        // transform 2 uses a scale-only transformation, anything else is center-cropped
        if (transform == 2) {
            builder = requestBuilder.fitCenter();
        } else {
            builder = requestBuilder.centerCrop();
        }

        // -1 means no placeholder is set; any other value goes to Glide as a drawable resource id,
        // and the error drawable below follows the same rule.
        if (placeholder != -1) {
            builder = builder.placeholder(placeholder);
        }

        if (error != -1) {
            builder = builder.error(error);
        }

        // The progress view is made visible before into() starts the load, and ImageLoadListener
        // hides it again on success or failure; a null view is skipped.
        if (imageProgress != null) {
            imageProgress.setVisibility(View.VISIBLE);
        }

        ImageLoadListener listener = new ImageLoadListener(callback, imageProgress);
        // replaces any listeners already set on the request
        builder = builder.listener(listener);
        // into() cancels any earlier Glide request on this ImageView and starts this one.
        builder.into(imageView);
    }

    public void loadDrawable(Drawable drawable, ImageView imageView, int imageProgress, int error, ImageLoadCallback callback, View transform, int scaleType) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).asDrawable().load((Object) drawable);
        // Disk caching is turned off for in-memory drawables, so Glide writes nothing to disk for
        // them.
        requestBuilder = requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
        // Arguments are passed on by position: imageProgress becomes the placeholder, transform
        // the progress view and scaleType the transform code.
        applyRequest(requestBuilder, imageProgress, error, callback, imageView, transform, scaleType);
    }

    public void loadFile(File fileData, ImageView imageView, int imageProgress, int error, ImageLoadCallback callback, View transform, int scaleType) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).asDrawable().load((Object) fileData);
        applyRequest(requestBuilder, imageProgress, error, callback, imageView, transform, scaleType);
    }

    public void loadUri(Uri uri, String url, ImageView transform, int fallback, int thumb, ImageLoadCallback callback, View scaleType, int authorizedToken) {
        RequestBuilder<Drawable> requestBuilder;
        // A non-empty url string is sent as the AUTH_TOKEN request header by wrapping the URI in a
        // GlideUrl, and an empty one loads the URI as it is; here transform is the ImageView and
        // scaleType the progress view.
        if (url.length() > 0) {
            RequestManager requestManager = Glide.with(transform.getContext());
            String uriString = uri.toString();
            LazyHeaders lazyHeaders = new LazyHeaders.Builder().addHeader("AUTH_TOKEN", url).build();
            GlideUrl glideUrl = new GlideUrl(uriString, lazyHeaders);
            requestBuilder = requestManager.asDrawable().load((Object) glideUrl);
        } else {
            requestBuilder = Glide.with(transform.getContext()).asDrawable().load((Object) uri);
        }

        applyRequest(requestBuilder, fallback, thumb, callback, transform, scaleType, authorizedToken);
    }

    public final static GlideImageLoader INSTANCE = new GlideImageLoader();
}
