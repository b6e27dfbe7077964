/*
 * Maps the three font keys that screens use to font resources and loads the fonts through
 * ResourcesCompat; the regular and bold getters fix the key and use the application context.
 */
package app.config;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.HashMap;

/**
 * Loads the app's font resources.
 */
public final class ConfigStore {

    public static final ConfigStore INSTANCE = new ConfigStore();

    /** The app's fonts by the key the screens ask for them with: 10 regular text, 12 bold text, 20 widget text. */
    public static final HashMap<Integer, Integer> fontIds = new HashMap<>();

    static {
        // Keys 10 and 20 point at the same regular font, so both load the same typeface.
        fontIds.put(10, R.font.opensans_regular);
        fontIds.put(12, R.font.opensans_bold);
        // 20: the custom font the SCM widgets (SCMButton, AutoSizeTextView) are drawn in.
        fontIds.put(20, R.font.opensans_regular);
    }

    /** The font of the key (see fontIds), else the font resource of that id. */
    public final Typeface getTypeface(int fontId, Context context) {
        Integer font = fontIds.get(fontId);
        // A key not in fontIds is passed on as a resource id itself. getTypeface(12, c) loads
        // opensans_bold, while getTypeface(11, c) asks for resource 11, and
        // ResourcesCompat.getFont throws Resources.NotFoundException for an id that has no font.
        return ResourcesCompat.getFont(context, font != null ? font : fontId);
    }

    /**
     * Same lookup, with the arguments in the other order.
     */
    public static Typeface getTypeface(Context context, int fontId) {
        return INSTANCE.getTypeface(fontId, context);
    }

    public final Typeface getRegularTypeface() {
        return getTypeface(10, GlobalAccess.getGlobalAppContext());
    }

    public final Typeface getBoldTypeface() {
        return getTypeface(12, GlobalAccess.getGlobalAppContext());
    }

    /** The font of headers and section titles: the bold text font. */
    public static Typeface headerTypeface() {
        return INSTANCE.getBoldTypeface();
    }

    /** The font of body text: the regular text font. */
    public static Typeface bodyTypeface() {
        return INSTANCE.getRegularTypeface();
    }
}
