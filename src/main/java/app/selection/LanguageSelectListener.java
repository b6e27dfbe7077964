/*
 * Chooser callback for the preferred language. It records the selection on the fragment and, when
 * the chosen code is new, stores it as the language preference and clears the labels held in
 * AppConfig. It then saves the settings in every case.
 */
package app.selection;

import checks.Preconditions;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import config.AppConfig;
import session.SessionManager;

public final class LanguageSelectListener implements ItemSelectListener {
    public final AppSettingsFragment fragment;

    public LanguageSelectListener(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }

    @Override // app.chooser.ItemSelectListener
    public void onOptionSelected(OptionItem item) {
        Preconditions.checkNotNullParameter(item, "item");
        AppSettingsFragment appSettingsFragment = this.fragment;
        appSettingsFragment.languageChanged = true;
        appSettingsFragment.selectedLanguage = item;
        appSettingsFragment.reloadNeeded = true;
        CharSequence languageCode = item.getId();
        Preconditions.checkNotNullParameter(languageCode, "languageCode");
        String str = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // The code is stored only if it is not the text "null", is not empty and differs from the
        // stored value, which defaults to "EN". For example, picking "EN" while "EN" is stored
        // changes nothing here.
        if (!Preconditions.areEqual(languageCode, "null") && !Preconditions.areEqual(str, languageCode) && !(languageCode.length() == 0)) {
            SessionManager.putPreference("com.pelnelio.scm.language_code", languageCode, null, 4);
            AppConfig appConfig = AppConfig.INSTANCE;
            AppConfig.labels.clear();
        }
        // Runs whether or not the stored code changed, with Mode "0".
        this.fragment.saveSettings(false);
    }
}
