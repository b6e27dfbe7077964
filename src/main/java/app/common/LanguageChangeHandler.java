/*
 * Applies a language picked from an option list. It stores the new code in preferences and empties
 * the app-config cache. It then restarts navigation from the dashboard when a session exists, or
 * from the login screen otherwise. The restart happens on every selection, including one that
 * matches the current language, and always after the preference write, so the fresh activity stack
 * reads the stored code.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import config.AppConfig;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import prefs.PreferenceStore;

public final class LanguageChangeHandler implements ItemSelectListener {
    public final androidx.appcompat.app.AppCompatActivity activity;

    public LanguageChangeHandler(androidx.appcompat.app.AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        checks.Preconditions.checkNotNullParameter(item, "item");
        CharSequence languageCode = item.getValue();
        checks.Preconditions.checkNotNullParameter(languageCode, "languageCode");
        // The stored code defaults to "EN" when nothing has been saved yet.
        String previousLanguageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code","EN",null,4);
        // Skips the write for the literal text "null", an empty value, or the code already stored.
        // For example, choosing "EN" on a fresh install changes nothing stored and clears no
        // cache.
        if (!checks.Preconditions.areEqual(languageCode, "null") && !checks.Preconditions.areEqual(previousLanguageCode,languageCode)&&languageCode.length() != 0) {
            PreferenceStore.put(
                    "com.pelnelio.scm.language_code",
                    languageCode,
                    null,
                    4);
            AppConfig config = AppConfig.INSTANCE;
            AppConfig.cache.clear();
        }
        SessionManager sessionManager = SessionManager.INSTANCE;
        if (SessionManager.hasLoginData()) {
            Activity activity = this.activity;
            checks.Preconditions.checkNotNullParameter(activity, "activity");
            Intent intent = DashboardActivity.Companion.createIntent(activity, "HOME", null);
            // CLEAR_TASK clears the back
            // stack so no screen keeps the old language.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // Only the logged-in branch calls finishAffinity; the login branch relies on the
            // intent flags alone.
            activity.finishAffinity();
        } else {
            Context context = this.activity;
            checks.Preconditions.checkNotNullParameter(context, "activity");
            Intent intent = LoginActivity.Launcher.newIntent$default(LoginActivity.companion, context, null, 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
