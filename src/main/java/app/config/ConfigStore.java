package app.config;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads the app's font resources.
 */
public final class ConfigStore {

    public static final ConfigStore INSTANCE = new ConfigStore();

    public final Typeface getTypeface(int fontId, Context context) {
        return ResourcesCompat.getFont(context, fontId);
    }
}
