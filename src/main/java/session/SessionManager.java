/*
 * Every preference read funnels into getValue and every write into putValue; the many other names
 * are one-line forwards. Forms without a context or mask pass null and 4, which always selects the
 * application context through contextOf and getPreferences. The account part keeps two static
 * fields: saveServiceAddresses and updateServiceAddresses fill the list, and getCurrentAccount
 * prefers the switcher pick over getDefaultAccount. applyToolbar sets the activity title and
 * inserts the tool_bar layout when the activity lacks it. drawToolbar then fills the bar's views
 * through showToolbarText and ToolbarIconBinder.
 */
package session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.account3.AccountInfo;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import maintenance.UserAccount;

/**
 * The app's preferences (one private SharedPreferences file, scm_shared_pref) and the service
 * accounts of the logged-in user.
 *
 * Readers take the key and the default value; the default's type picks how the stored value is
 * read. Writers take the key and the value; a null value removes the key. The four-argument forms
 * (key, value, context, mask) are the Kotlin default-argument forms: with bit 4 of the mask set, or
 * a null context, the application context is used. The "secure" forms use the same file.
 *
 * Other names of this class (storage.Preferences, prefs.PreferenceStore, store.AppPreferences...)
 * are empty subclasses, so their callers reach these static members.
 */
public class SessionManager {
    /**
     * Every reader and writer here opens this one file; changing the name would leave values
     * already stored under the old name unread.
     */
    public static final String PREFERENCES_NAME = "scm_shared_pref";

    /** The account the user picked in the account switcher; null means the default account. */
    public static AccountInfo selectedAccount;
    /** The service accounts from the last account list; null when none was loaded. */
    public static ArrayList<AccountInfo> cachedServiceAddresses;

    /**
     * The constructor is protected so the empty alias subclasses can extend the class; the class
     * itself has only static members.
     */
    protected SessionManager() {
    }

    // ---------------------------------------------------------------------------------------
    // Preferences

    public static SharedPreferences getPreferences(Context context) {
        // A null context falls back to GlobalAccess's application context, so callers without an
        // Activity still reach the file. MODE_PRIVATE keeps the file readable by this app alone.
        Context ctx = context != null ? context : GlobalAccess.getGlobalAppContext();
        return ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Mask 5 gives 5 & 4 = 4, which is not 0, so the passed context is dropped. Mask 3 gives 3 & 4
     * = 0, so the passed context is kept.
     */
    private static Context contextOf(Context context, int mask) {
        return (mask & 4) != 0 ? null : context;
    }

    /**
     * The stored value of key, read as the type of the default; the default when the key is absent.
     */
    public static Object getValue(String key, Object defaultValue, Context context, int mask) {
        // Reading through getAll instead of a typed getter avoids the ClassCastException that
        // typed getters throw when the stored type differs; the types are reconciled below.
        Object stored = getPreferences(contextOf(context, mask)).getAll().get(key);
        // An absent key returns the default as it is, even a null default.
        if (stored == null) {
            return defaultValue;
        }
        // This check comes first, so a String default wins over every other rule. A stored Boolean
        // true gives "true", and a stored int 7 gives "7".
        if (defaultValue instanceof String) {
            return String.valueOf(stored);
        }
        // Only stored text is parsed here; a stored Boolean skips every branch and is returned by
        // the last line. Boolean.parseBoolean gives true only for "true" in any letter case, so
        // "yes" gives false.
        if (defaultValue instanceof Boolean && stored instanceof String) {
            return Boolean.parseBoolean((String) stored);
        }
        // Numbers convert across widths. A stored long 3000000000 read with an Integer default
        // gives intValue, which wraps to -1294967296.
        if (defaultValue instanceof Integer && stored instanceof Number) {
            return ((Number) stored).intValue();
        }
        // A stored int 5 read with a Long default gives 5L.
        if (defaultValue instanceof Long && stored instanceof Number) {
            return ((Number) stored).longValue();
        }
        // A stored long 7 read with a Float default gives 7.0f.
        if (defaultValue instanceof Float && stored instanceof Number) {
            return ((Number) stored).floatValue();
        }
        // Every other pairing returns the stored object unchanged, for example a stored String
        // with an Integer default, or a stored Boolean with a Boolean default.
        return stored;
    }

    /**
     * This two-argument reader and those below pass null and mask 4, so they always read through
     * the application context.
     */
    public static Object getValue(String key, Object defaultValue) {
        return getValue(key, defaultValue, null, 4);
    }

    public static Object read(String key, Object defaultValue) {
        return getValue(key, defaultValue, null, 4);
    }

    public static Object getValue$default(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object getPreference(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object getPreference(String key, Object defaultValue) {
        return getValue(key, defaultValue, null, 4);
    }

    public static Object getPreference$default(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object get(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object get$default(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object getStringValue(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object getPrefValue(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object getPrefString$default(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object getStringPref(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object readPreference$default(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object readBooleanPreference$default(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object getSessionValue(String key, Object defaultValue) {
        return getValue(key, defaultValue, null, 4);
    }

    public static Object getSessionString(String key, Object defaultValue) {
        return getValue(key, defaultValue, null, 4);
    }

    public static Object getSessionBoolean(String key, Object defaultValue) {
        return getValue(key, defaultValue, null, 4);
    }

    public static Object getPreferenceString(String key, Object defaultValue) {
        return getValue(key, defaultValue, null, 4);
    }

    public static Object getSecureValue(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    public static Object getSecurePreference(String key, Object defaultValue, Context context, int mask) {
        return getValue(key, defaultValue, context, mask);
    }

    /** The stored text of key, "" when absent. */
    public static String getString(String key) {
        // The cast holds: with a String default, getValue returns either "" or String.valueOf of
        // the stored value, so a stored true comes back as "true".
        return (String) getValue(key, "", null, 4);
    }

    public static String getStringValue(String key) {
        return getString(key);
    }

    public static String getStringPreference(String key) {
        return getString(key);
    }

    public static String getSecureValue(String key) {
        return getString(key);
    }

    public static String getSecure(String key) {
        return getString(key);
    }

    /** The stored flag of key, false when absent. */
    public static boolean getBoolean(String key) {
        // A stored Boolean comes back unchanged, and stored text such as "TRUE" is parsed to true.
        return (Boolean) getValue(key, Boolean.FALSE, null, 4);
    }

    public static boolean containsKey(String key) {
        // This checks presence only, whatever the stored type, and always through the application
        // context.
        return getPreferences(null).contains(key);
    }

    /** Stores value under key by its type; a null value removes the key. */
    public static void putValue(String key, Object value, Context context, int mask) {
        // The mask is applied here as in getValue, so mask 4 writes through the application
        // context to the same file getValue reads.
        SharedPreferences.Editor editor = getPreferences(contextOf(context, mask)).edit();
        // A null value removes the key, so a later getValue returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else is stored as its text: a Double 1.5 becomes "1.5" and any other object
            // its toString, so a later read returns a String.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes the file in the background. A read
        // right after sees the new value, but the call does not wait for the disk.
        editor.apply();
    }

    /**
     * This two-argument writer and those below pass null and mask 4, so they write through the
     * application context.
     */
    public static void putValue(String key, Object value) {
        putValue(key, value, null, 4);
    }

    public static void write(String key, Object value) {
        putValue(key, value, null, 4);
    }

    public static void putPreference(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void put(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void putSecure(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void putSecureValue(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void putSessionPreference(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void putPrefValue(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void putPrefFlag(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void putString$default(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void saveString(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void saveStringValue(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void saveValue(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void saveValue(String key, Object value) {
        putValue(key, value, null, 4);
    }

    public static void savePreference(String key, Object value, Context context, int mask) {
        putValue(key, value, context, mask);
    }

    public static void savePreference(String key, Object value) {
        putValue(key, value, null, 4);
    }

    public static void setPreference(String key, Object value) {
        putValue(key, value, null, 4);
    }

    public static void putSessionString(String key, Object value) {
        putValue(key, value, null, 4);
    }

    public static void putEncryptedSessionString(String key, Object value) {
        putValue(key, value, null, 4);
    }

    /**
     * Mask 0 keeps the passed context, and a null one still falls back in getPreferences; the
     * boolean is boxed and stored with putBoolean.
     */
    public static void saveBoolean(String key, boolean value, Context context) {
        putValue(key, value, context, 0);
    }

    public static void removePreference(String key) {
        // The key is removed through the application context, with the same background write as
        // putValue.
        getPreferences(null).edit().remove(key).apply();
    }

    public static void removePref(String key) {
        removePreference(key);
    }

    public static void remove(String key) {
        removePreference(key);
    }

    public static void removeSecure(String key) {
        removePreference(key);
    }

    public static void removeSecurePreference(String key) {
        removePreference(key);
    }

    /** True until setFirstTimeAskingPermission(.., false) was called for the permission. */
    public static boolean isFirstTimeAskingPermission(Context context, String permission) {
        // The permission name itself is the key, and the TRUE default makes an unseen permission
        // count as a first request. Mask 0 keeps the given context.
        return (Boolean) getValue(permission, Boolean.TRUE, context, 0);
    }

    public static void setFirstTimeAskingPermission(Context context, String permission, boolean isFirstTime) {
        // After false is stored under the permission name, isFirstTimeAskingPermission returns
        // false until the key is removed.
        putValue(permission, isFirstTime, context, 0);
    }

    // ---------------------------------------------------------------------------------------
    // Logged-in user and service accounts

    public static UserAccount getLoginData() {
        // Login data, the emptiness check and the pre-login token are handled by
        // app.common.SessionManager; these methods forward to it.
        return app.common.SessionManager.getLoginData();
    }

    public static boolean isLoginDataEmpty() {
        return app.common.SessionManager.isLoginDataEmpty();
    }

    public static void savePreLoginToken(app.account3.Triplet preLoginTokenId) {
        app.common.SessionManager.savePreLoginToken(preLoginTokenId);
    }

    /** True once the user reached the dashboard after logging in (flag com.pelnelio.scm.isLogin). */
    public static boolean isLoggedIn() {
        // The flag is read with getBoolean, so an absent key counts as logged out.
        return getBoolean("com.pelnelio.scm.isLogin");
    }

    public static boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /** Keeps the service accounts of the account list just loaded. */
    public static void saveServiceAddresses(List<AccountInfo> accounts) {
        // The list is copied, so later changes to the caller's list leave the cache as it was. A
        // null list clears the cache, and getDefaultAccount then returns null.
        cachedServiceAddresses = accounts == null ? null : new ArrayList<>(accounts);
    }

    public static void updateServiceAddresses(List<AccountInfo> accounts) {
        // The switcher pick is cleared before the new list is stored, so getCurrentAccount falls
        // back to the new list's default and not to an account from the old list.
        selectedAccount = null;
        saveServiceAddresses(accounts);
    }

    /** The account marked default in the account list, else its first account; null without a list. */
    public static AccountInfo getDefaultAccount() {
        ArrayList<AccountInfo> accounts = cachedServiceAddresses;
        // A missing list and an empty one both give null.
        if (accounts == null || accounts.isEmpty()) {
            return null;
        }
        // The first default in list order wins. For [A, B (default), C (default)] the result is B;
        // with no default, [A, B] gives A.
        for (AccountInfo account : accounts) {
            if (account.isDefaultAccount()) {
                return account;
            }
        }
        return accounts.get(0);
    }

    /** The account the user works on: the one picked in the switcher, else the default account. */
    public static AccountInfo getCurrentAccount() {
        // Both values live only in static fields, not in the preferences file, so after the
        // process restarts this returns null until a list is saved again.
        return selectedAccount != null ? selectedAccount : getDefaultAccount();
    }

    public static AccountInfo getAccountInfo() {
        // The names below all return getCurrentAccount, so they always agree.
        return getCurrentAccount();
    }

    public static AccountInfo getAccount() {
        return getCurrentAccount();
    }

    public static AccountInfo getSelectedAccount() {
        return getCurrentAccount();
    }

    public static AccountInfo currentAccount() {
        return getCurrentAccount();
    }

    public static AccountInfo getSession() {
        return getCurrentAccount();
    }

    public static AccountInfo getUserData() {
        return getCurrentAccount();
    }

    public static AccountInfo getCurrentUser() {
        return getCurrentAccount();
    }

    // ---------------------------------------------------------------------------------------
    // Toolbar

    /**
     * Puts the screen's toolbar on the activity: its title (the center text, else the spoken
     * toolbar text) becomes the activity's title, and the activity's toolbar (layout tool_bar,
     * put above the screen's content the first time) draws it.
     */
    public static void applyToolbar(Activity activity, app.ui.ToolbarBuilder toolbar) {
        // The title is set first, so it is in place even when no bar can be found or inserted.
        setToolbarTitle(activity, toolbar);
        // A bar already in the activity is reused; the layout is inflated only when the bar is
        // missing.
        android.view.View component = activity.findViewById(com.sus.scm_cosd.R.id.rlToolbarComponent);
        if (component == null) {
            android.view.ViewGroup content = activity.findViewById(android.R.id.content);
            // Without the content view the bar has nowhere to go, so only the title is applied.
            if (content == null) {
                return;
            }
            // The bar goes into the content view's parent, beside the content and not inside it,
            // so the screen's own views are left as they were.
            android.view.ViewGroup frame = (android.view.ViewGroup) content.getParent();
            // Inserting at the content's own index puts the bar before it and moves the content
            // one place on. attachToRoot is false because addView attaches the bar here.
            frame.addView(android.view.LayoutInflater.from(activity).inflate(com.sus.scm_cosd.R.layout.tool_bar, frame, false), frame.indexOfChild(content));
            // The component is looked up again to find it in the inserted bar; a second call then
            // finds it directly and inflates nothing.
            component = activity.findViewById(com.sus.scm_cosd.R.id.rlToolbarComponent);
        }
        // The component's parent is the whole bar, whose child views drawToolbar fills.
        drawToolbar(activity, toolbar, (android.view.View) component.getParent());
    }

    private static void setToolbarTitle(Activity activity, app.ui.ToolbarBuilder toolbar) {
        // An empty center text counts as absent: centerText "" with spoken text "Bills" gives the
        // title "Bills". If both are null, the activity's title stays as it was.
        String title = toolbar.centerText != null && !toolbar.centerText.isEmpty()
                ? toolbar.centerText : toolbar.toolbarAccessibilityText;
        if (title != null) {
            activity.setTitle(title);
        }
    }

    /**
     * Draws the toolbar into the bar's views: the left icon, the account header (when enabled) and
     * the center text, each with its spoken-text mode; the right icons; a tap on the toolbar goes
     * to toolBarClickListener.
     */
    private static void drawToolbar(Activity activity, app.ui.ToolbarBuilder toolbar, android.view.View bar) {
        // The background takes a resource id, not a color value, and the same textColor goes to
        // all three texts below.
        bar.setBackgroundResource(toolbar.backgroundColor);
        bar.setElevation(toolbar.elevation);
        android.widget.TextView leftIcon = bar.findViewById(com.sus.scm_cosd.R.id.tvLeftIcon);
        showToolbarText(leftIcon, toolbar.hasLeftIcon, toolbar.leftIconText, toolbar.leftIconMode, toolbar.leftIconAccessibilityText, toolbar.textColor);
        // The left icon gets its listener even while hidden; a null listener leaves it without a
        // click handler.
        leftIcon.setOnClickListener(toolbar.leftIconListener);
        // The account header uses its own text as its spoken text.
        showToolbarText(bar.findViewById(com.sus.scm_cosd.R.id.tvLeftHeader), toolbar.leftHeaderEnabled, toolbar.leftHeaderText, toolbar.leftHeaderMode, toolbar.leftHeaderText, toolbar.textColor);
        showToolbarText(bar.findViewById(com.sus.scm_cosd.R.id.tvCenterText), toolbar.hasCenterText, toolbar.centerText, toolbar.centerTextMode, toolbar.toolbarAccessibilityText, toolbar.textColor);
        android.view.View component = bar.findViewById(com.sus.scm_cosd.R.id.rlToolbarComponent);
        // setOnClickListener makes a view clickable even for a null listener, so clickable is set
        // again after it. A bar without a listener is then left unclickable.
        component.setOnClickListener(toolbar.toolBarClickListener);
        component.setClickable(toolbar.toolBarClickListener != null);
        android.view.View searchComponent = bar.findViewById(com.sus.scm_cosd.R.id.rlToolbarSearchComponent);
        // The plain bar is shown and the search bar hidden, so a bar left in search mode by an
        // earlier draw starts fresh.
        component.setVisibility(android.view.View.VISIBLE);
        searchComponent.setVisibility(android.view.View.GONE);
        android.widget.LinearLayout rightIcons = bar.findViewById(com.sus.scm_cosd.R.id.llRightIcons);
        // Icons from an earlier draw are removed before the binder adds this toolbar's icons, so
        // redrawing does not stack them.
        rightIcons.removeAllViews();
        app.ui.ToolbarRightIcon.ToolbarIconBinder.bindToolbar(activity, rightIcons, component, searchComponent,
                bar.findViewById(com.sus.scm_cosd.R.id.tvSearchCancelIcon), bar.findViewById(com.sus.scm_cosd.R.id.txtAutoComplete), toolbar);
    }

    private static void showToolbarText(android.widget.TextView view, boolean shown, String text, int mode, String spokenText, int color) {
        // Text, color and spoken text are set even on a hidden view, so showing it later shows
        // current values. mode goes to setImportantForAccessibility and so takes View's
        // IMPORTANT_FOR_ACCESSIBILITY values.
        view.setVisibility(shown ? android.view.View.VISIBLE : android.view.View.GONE);
        view.setText(text);
        view.setTextColor(color);
        view.setImportantForAccessibility(mode);
        view.setContentDescription(spokenText);
    }

    /** applyToolbar for a dialog's or sheet's toolbar, drawn into the bar (layout tool_bar) its view holds, if any. */
    public static void applyToolbar(Activity activity, app.ui.ToolbarBuilder toolbar, android.view.View view) {
        setToolbarTitle(activity, toolbar);
        // This form never inserts a bar: a null view, or a view without the bar, gets only the
        // title.
        android.view.View component = view == null ? null : view.findViewById(com.sus.scm_cosd.R.id.rlToolbarComponent);
        if (component != null) {
            drawToolbar(activity, toolbar, (android.view.View) component.getParent());
        }
    }

    public static void setupToolbar(Activity activity, app.ui.ToolbarBuilder toolbar, android.view.View view) {
        // setupToolbar, initToolbar and attachToolbar all end in this three-argument applyToolbar.
        applyToolbar(activity, toolbar, view);
    }

    public static void initToolbar(Activity activity, app.ui.ToolbarBuilder toolbar, android.view.View view) {
        setupToolbar(activity, toolbar, view);
    }

    public static void attachToolbar(Activity activity, app.ui.ToolbarBuilder toolbar, android.view.View view) {
        setupToolbar(activity, toolbar, view);
    }

    // ---------------------------------------------------------------------------------------
    // Collections and map markers

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        // Arrays.asList gives a fixed-size view of the varargs array, so it is copied into an
        // ArrayList that can grow; a call with no arguments gives an empty list.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        // toArrayList, toList and listOf build the same growable copy as arrayListOf.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> ArrayList<T> toList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A map marker icon drawn from the drawable at its intrinsic size. */
    public static BitmapDescriptor getMarkerIcon(Drawable drawable) {
        // The size comes from the drawable, so its intrinsic width and height must be above zero;
        // createBitmap throws IllegalArgumentException for zero or -1. ARGB_8888 keeps the alpha
        // channel, so transparent parts stay transparent on the map.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws only within its bounds, so the bounds are set to the full bitmap before
        // drawing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // The drawn bitmap is wrapped as the descriptor the map's marker options take.
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
