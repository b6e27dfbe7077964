/*
 * Glide request listener that tells an optional ImageLoadCallback how a load ended and hides an
 * optional progress view in both cases.
 */
package app.imageloader;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {

    // called when the image fails to load
    @Override
    public boolean onLoadFailed(GlideException e, Object m, Target<Drawable> t, boolean isLast) {
        ImageLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onLoadFailed();
        }

        View progressView = this.view;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        // Returning false lets Glide go on with its normal failure handling, so the target still
        // shows the error drawable if one was set.
        return false;
    }

    // called when the image is ready; sets it on the target itself
    @Override
    public boolean onResourceReady(Drawable d, Object m, Target<Drawable> src, DataSource t, boolean dataSource) {
        Drawable drawable = d;
        ImageLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onLoadSucceeded();
        }

        if (drawable != null && src != null) {
            src.onResourceReady(drawable, null);
        }

        View progressView = this.view;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        // Returning true tells Glide the resource is already handled, so Glide does not set it
        // again; this is why the drawable is handed to the target above with no transition.
        return true;
    }

    public ImageLoadListener(ImageLoadCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    /**
     * Either field may be null, and each use checks it before calling it.
     */
    public final ImageLoadCallback callback;
    public final View view;
}
