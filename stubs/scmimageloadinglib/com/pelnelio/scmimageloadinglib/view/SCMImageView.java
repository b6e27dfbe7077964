// Stand-in for the maker's image loading library (com.pelnelio.scmimageloadinglib): no package
// registry here serves it. Own code written from the app's calls; members the app calls only.
package com.pelnelio.scmimageloadinglib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An image view that shows a drawable or loads an image from a uri (through Glide). A non-empty
 * token is sent with the request as the AUTH_TOKEN header. A progress view, when given, shows
 * while loading and is hidden (GONE) when the load ends.
 */
public class SCMImageView extends AppCompatImageView {

    /** Told how a load ended. */
    public interface LoadCallback {
        void onLoadFailed();

        void onLoadSucceeded();
    }

    public SCMImageView(Context context) {
        super(context);
    }

    public SCMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the drawable; placeholder and error (resource ids, 0 for none) are not needed for it. */
    public void setImage(Drawable drawable, int placeholder, int error, LoadCallback callback, View progressView) {
        setImageDrawable(drawable);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onLoadSucceeded();
        }
    }

    /** setImage with the arguments whose bit is set in mask (bit 1 = placeholder ...) left out. */
    public static void setImage$default(SCMImageView view, Drawable drawable, int placeholder, int error,
                                        LoadCallback callback, View progressView, int mask, Object marker) {
        if ((mask & 2) != 0) {
            placeholder = 0;
        }
        if ((mask & 4) != 0) {
            error = 0;
        }
        if ((mask & 8) != 0) {
            callback = null;
        }
        if ((mask & 16) != 0) {
            progressView = null;
        }
        view.setImage(drawable, placeholder, error, callback, progressView);
    }

    /** setImage$default under the name some callers use. */
    public static void loadImage(SCMImageView view, Drawable drawable, int placeholder, int error,
                                 LoadCallback callback, View progressView, int mask, Object marker) {
        setImage$default(view, drawable, placeholder, error, callback, progressView, mask, marker);
    }

    /**
     * Loads the image at uri; placeholder shows while loading and error on failure (resource ids, 0
     * for none).
     */
    public void loadImageFromURL(Uri uri, String authToken, int placeholder, int error,
                                 LoadCallback callback, View progressView) {
        RequestBuilder<Drawable> request;
        if (authToken != null && authToken.length() > 0) {
            GlideUrl url = new GlideUrl(uri.toString(),
                    new LazyHeaders.Builder().addHeader("AUTH_TOKEN", authToken).build());
            request = Glide.with(this).load(url);
        } else {
            request = Glide.with(this).load(uri);
        }
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (error != 0) {
            request = request.error(error);
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                if (callback != null) {
                    callback.onLoadFailed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                if (callback != null) {
                    callback.onLoadSucceeded();
                }
                return false;
            }
        }).into(this);
    }

    /** loadImageFromURL with the arguments whose bit is set in mask (bit 1 = token ...) left out. */
    public static void loadImageFromURL$default(SCMImageView view, Uri uri, String authToken, int placeholder,
                                                int error, LoadCallback callback, View progressView, int mask,
                                                Object marker) {
        if ((mask & 2) != 0) {
            authToken = "";
        }
        if ((mask & 4) != 0) {
            placeholder = 0;
        }
        if ((mask & 8) != 0) {
            error = 0;
        }
        if ((mask & 16) != 0) {
            callback = null;
        }
        if ((mask & 32) != 0) {
            progressView = null;
        }
        view.loadImageFromURL(uri, authToken, placeholder, error, callback, progressView);
    }

    /** loadImageFromURL$default under the name some callers use. */
    public static void loadImage(SCMImageView view, Uri uri, String authToken, int placeholder, int error,
                                 LoadCallback callback, View progressView, int mask, Object marker) {
        loadImageFromURL$default(view, uri, authToken, placeholder, error, callback, progressView, mask, marker);
    }
}
