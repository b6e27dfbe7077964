/*
 * Receives the options chosen in a multi-select chooser and rewrites the unit flags of the
 * fragment's first SettingsFlags entry. Ids "1", "2" and "3" turn on HCF, gallon and CF. It then
 * marks a reload and saves.
 */
package app.selection;

import app.account2.AccountSettings;
import app.account2.SettingsFlags;
import checks.Preconditions;
import app.chooser.ButtonListener;
import app.chooser.OptionItem;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultiFactorListener implements ButtonListener {
    public final AppSettingsFragment fragment;

    public MultiFactorListener(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }

    @Override // app.chooser.ButtonListener
    public void onOptionsLoaded(ArrayList<OptionItem> item) {
        Preconditions.checkNotNullParameter(item, "item");
        AccountSettings accountSettings = this.fragment.accountSettings;
        SettingsFlags flags = (accountSettings == null || accountSettings.accountSettings == null) ? null : CollectionsKt.firstOrNull(accountSettings.accountSettings);
        if (flags != null) {
            // All three flags are reset first so deselected units end up false. For example, a
            // list holding ids "2" and "3" yields HCF false, gallon true and CF true, which
            // buildFeatureString renders as "GL, CF".
            flags.showHcf = false;
            flags.showGallon = false;
            flags.showCf = false;
            Iterator<OptionItem> it = item.iterator();
            while (it.hasNext()) {
                OptionItem next = it.next();
                if (Preconditions.areEqual(next.getId(), "1")) {
                    flags.showHcf = true;
                }
                if (Preconditions.areEqual(next.getId(), "2")) {
                    flags.showGallon = true;
                }
                if (Preconditions.areEqual(next.getId(), "3")) {
                    flags.showCf = true;
                }
            }
        }
        // Runs even without loaded settings, in which case saveSettings returns without sending
        // anything.
        AppSettingsFragment appSettingsFragment = this.fragment;
        appSettingsFragment.reloadNeeded = true;
        appSettingsFragment.saveSettings(false);
    }
}
