package app.imageloader;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

import o2.d_2;

import p2.g_2;

/**
 * Forwards Glide results to the callback and hides the progress view once loading is finished.
 */
public final class ImageLoadListener implements d_2 {

    // called when the image fails to load
    @Override
    public boolean a(GlideException e, Object m, g_2 t, boolean isLast) {
        ImageLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onLoadFailed();
        }

        View progressView = this.view;
        if (progressView != null) {
            // 8 is View.GONE.
            progressView.setVisibility(8);
        }

        // Returning false lets Glide still show the error drawable.
        return false;
    }

    // called when the image is ready; sets it on the target itself
    @Override
    public boolean b(Object d, Object m, g_2 src, v1.a_2 t, boolean dataSource) {
        Drawable drawable = (Drawable) d;
        ImageLoadCallback callback = this.callback;
        if (callback != null) {
            callback.onLoadSucceeded();
        }

        if (drawable != null && src != null) {
            // Returning true below stops Glide from setting the image, so it is set on the target
            // here instead.
            src.f(drawable, null);
        }

        View progressView = this.view;
        if (progressView != null) {
            progressView.setVisibility(8);
        }

        return true;
    }

    public ImageLoadListener(ImageLoadCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    public final ImageLoadCallback callback;
    public final View view;
}
