/*
 * Handles clicks on preference views of an AppSettingsFragment, with the action code given at
 * construction choosing the branch. Codes 0 and 2 toggle the location sharing and multifactor
 * switches when those views exist. Code 1 builds a single-choice language picker from the
 * account's language list and preselects the option whose code matches the stored language code.
 * Any other code has the fragment fetch account settings.
 */
package app.selection;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.account2.Language;
import app.chooser.BankOption;
import app.chooser.OptionItem;

import checks.Preconditions;

import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.sus.scm_cosd.R;

import text.StringUtils;

import session.SessionManager;

import strings.StringResolver;

import java.util.ArrayList;

public final class PreferencesClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 have their own branches; every other value runs the default branch.
     */
    public final int action;
    public final AppSettingsFragment fragment;

    public PreferencesClickListener(AppSettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AppSettingsFragment appSettingsFragment = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment, "this$0");
                SCMSwitchButton switchLocationSharing = (SCMSwitchButton) appSettingsFragment.findChildView(R.id.switchLocationSharing);
                // A missing switch view makes the tap do nothing.
                if (switchLocationSharing != null) switchLocationSharing.toggle();
                return;
            case 1:
                AppSettingsFragment appSettingsFragment1 = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment1, "this$0");

                ArrayList<Language> languageList = appSettingsFragment1.accountSettings != null ?
                        appSettingsFragment1.accountSettings.languages : null;
                // The stored language code is read with "EN" passed as the default value.
                String selectedLanguageId = (String) SessionManager.getValue("com.pelnelio.scm.language_code",
                        "EN", null, 4);
                // Ignores the tap when account settings or their language list have not loaded yet.
                if (languageList == null) return;
                String[] languageArray = new String[languageList.size()];

                ArrayList<OptionItem> optionItems = new ArrayList<>();
                BankOption selectedItem = null;

                // Builds one option per language, keyed by its languageCode and labelled with its
                // languageName, in list order.
                for (int i = 0, size = languageList.size(); i < size; i++) {
                    languageArray[i] = languageList.get(i).toString();
                    final BankOption option = new BankOption(languageList.get(i).languageCode,
                            languageList.get(i).languageName, null, false, 12);
                    optionItems.add(option);

                    // If several languages match, each later one overwrites selectedItem, so the
                    // last match is preselected. Example: codes EN then ES with stored code ES
                    // preselect the second option.
                    if (StringUtils.equals(selectedLanguageId, languageList.get(i).languageCode, true)) {
                        selectedItem = option;
                    }
                }

                LanguageSelectListener itemSelectionListener = new LanguageSelectListener(appSettingsFragment1);
                ArrayList<OptionItem> selectedItems = new ArrayList<>();
                new ArrayList<>();
                String pageTitle = StringResolver.getString(R.string.ML_Setting_Lbl_Lang);
                String buttonTitle = appSettingsFragment1.getLocalizedString(R.string.ML_Update);


                // When no language matches the stored code, the dialog opens with nothing
                // preselected.
                if (selectedItem != null) {
                    selectedItems = SessionManager.arrayListOf(new OptionItem[]{selectedItem});
                }

                FragmentActivity activity = appSettingsFragment1.getActivity();
                Preconditions.checkNotNull(activity);
                FragmentManager fragmentManger = activity.getSupportFragmentManager();
                Preconditions.checkExpressionNotNull(fragmentManger, "activity!!.supportFragmentManager");
                // A language list that is loaded but empty reaches here with no options and
                // throws, unlike the null case above, which returns quietly.
                if (optionItems.isEmpty()) {
                    throw new IllegalArgumentException("Option items list can not be empty.");
                }
                ItemSelectionFragment itemSelectionFragment = new ItemSelectionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_page_title", pageTitle);
                bundle.putString("extra_button_title", buttonTitle);
                bundle.putParcelableArrayList("extra_option_items", optionItems);
                bundle.putParcelableArrayList("extra_selected_items", selectedItems);
                // Single choice, so at most one language is selected, matching the single
                // preselected option.
                bundle.putBoolean("extra_is_multi_choice", false);
                bundle.putInt("extra_nav_button_style", 1);
                bundle.putBoolean("extra_enable_search", false);
                bundle.putString("extra_search_hint", "");
                itemSelectionFragment.setArguments(bundle);
                // The item listener is a LanguageSelectListener on the fragment, and the plain
                // listener is set to null.
                itemSelectionFragment.setItemListener(itemSelectionListener);
                itemSelectionFragment.setListener(null);
                itemSelectionFragment.show(fragmentManger, "ItemSelectionDialogFragment");
                return;
            case 2:
                AppSettingsFragment appSettingsFragment2 = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment2, "this$0");
                /* Toggle switch for Multifactor Status */
                SCMSwitchButton switchMultiFactor = (SCMSwitchButton) appSettingsFragment2.findChildView(R.id.switchMultiFactor);
                // Does nothing when the multifactor switch view is absent.
                if (switchMultiFactor != null) switchMultiFactor.toggle();
                return;
            default:
                AppSettingsFragment appSettingsFragment3 = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment3, "this$0");
                // Codes outside 0 to 2 call fetchAccountSettings, as in the default branch of
                // BillingClickListener.
                appSettingsFragment3.fetchAccountSettings();
                return;
        }
    }
}
