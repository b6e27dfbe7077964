/*
 * Handles clicks on several settings views of an AppSettingsFragment, with the action code given
 * at construction choosing the branch. Code 0 dismisses the keyboard and opens the paperless
 * billing dialog from the fragment's item list, listener and selection. Code 1 opens a
 * multi-choice water unit picker preselected from the first account settings entry. Code 2 opens
 * the rate plan page in SCMBrowserActivity, and any other code has the fragment fetch account
 * settings. Every branch reads the fragment's state at click time rather than at construction.
 */
package app.selection;

import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.account2.AccountSettings;
import app.account2.SettingsFlags;
import app.chooser.BankOption;
import app.chooser.ItemSelectionDialogFragment;
import app.chooser.OptionItem;
import app.common.ViewUtilsKt;

import checks.Preconditions;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;

import strings.StringResolver;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class BillingClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0, 1 and 2 are handled explicitly, and every other value falls
     * to the default branch.
     */
    public final int action;
    public final AppSettingsFragment fragment;

    public BillingClickListener(AppSettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                AppSettingsFragment appSettingsFragment = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment, "this$0");
                /* Hide Keyboard */
                ScrollView containerView = (ScrollView) appSettingsFragment.findChildView(R.id.container);
                // When the container view is not found, hiding the keyboard is skipped but the
                // dialog is still shown.
                if (containerView != null) {
                    appSettingsFragment.getContext();
                    ViewUtilsKt.hideKeyboard(containerView);
                }

                /* Show paperless setting page */
                ItemSelectionDialogFragment.Builder builder = new ItemSelectionDialogFragment.Builder();
                builder.title = appSettingsFragment.getLocalizedString(R.string.ML_PAPERLESS_BILL_TITLE);
                // Items, listener and current selection come from the fragment, so the dialog
                // reflects whatever the fragment holds at the moment of the tap.
                builder.setItems(appSettingsFragment.paperlessItems,
                        appSettingsFragment.paperlessListener, appSettingsFragment.selectedPaperlessItem, null);
                // Paperless mode hides the terms section and shows the paperless section, the
                // reverse of the payment dialog's flags in SecurityClickListener.
                builder.termsVisible = false;
                builder.paperlessVisible = true;
                FragmentActivity activity = appSettingsFragment.getActivity();
                // getActivity returns null once the fragment is detached, so the activity is
                // checked before its fragment manager is read.
                Preconditions.checkNotNull(activity);
                FragmentManager fragmentManger = activity.getSupportFragmentManager();
                Preconditions.checkExpressionNotNull(fragmentManger, "activity!!.supportFragmentManager");
                builder.show(fragmentManger);
                return;
            }
            case 1: {
                AppSettingsFragment appSettingsFragment1 = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment1, "this$0");

                ArrayList<OptionItem> optionItems = new ArrayList<>();
                ArrayList<OptionItem> selectedItems = new ArrayList<>();
                // The indices 0, 1 and 2 used below for preselection depend on this add order;
                // reordering these lines changes which unit each flag selects.
                optionItems.add(new BankOption("1", "HCF", null, false, 12));
                optionItems.add(new BankOption("2", "GL", null, false, 12));
                optionItems.add(new BankOption("3", "CF", null, false, 12));


                /* Preselect the units enabled in the current settings */
                AccountSettings accountSettings = appSettingsFragment1.accountSettings;
                if (accountSettings != null) {
                    ArrayList<SettingsFlags> flags = accountSettings.accountSettings;
                    if (flags != null) {
                        // Only the first settings entry is consulted; an empty list yields null
                        // and leaves nothing preselected.
                        SettingsFlags current = CollectionsKt.firstOrNull(flags);
                        if (current != null) {
                            // Example: with showHcf and showCf true and showGallon false, the
                            // selection holds HCF and then CF.
                            if (current.showHcf) {
                                selectedItems.add(optionItems.get(0));
                            }
                            if (current.showGallon) {
                                selectedItems.add(optionItems.get(1));
                            }
                            if (current.showCf) {
                                selectedItems.add(optionItems.get(2));
                            }
                        }
                    }
                }

                MultiFactorListener itemSelectionListener = new MultiFactorListener(appSettingsFragment1);
                ArrayList<OptionItem> selectedItems2 = new ArrayList<>();
                new ArrayList<>();
                String pageTitle = StringResolver.getString(R.string.ML_SelectWater_Unit);
                String buttonTitle = appSettingsFragment1.getLocalizedString(R.string.ML_Update);

                if (!selectedItems.isEmpty()) {
                    // The copy handed to the dialog stays empty when no flag was set.
                    selectedItems2.addAll(selectedItems);
                }

                FragmentActivity activity = appSettingsFragment1.getActivity();
                Preconditions.checkNotNull(activity);
                FragmentManager fragmentManger = activity.getSupportFragmentManager();
                Preconditions.checkExpressionNotNull(fragmentManger, "activity!!.supportFragmentManager");
                // With three options added above, this guard passes here; it only throws if the
                // list is built without entries.
                if (optionItems.isEmpty()) {
                    throw new IllegalArgumentException("Option items list can not be empty.");
                }
                ItemSelectionFragment itemSelectionFragment = new ItemSelectionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_page_title", pageTitle);
                bundle.putString("extra_button_title", buttonTitle);
                bundle.putParcelableArrayList("extra_option_items", optionItems);
                bundle.putParcelableArrayList("extra_selected_items", selectedItems2);
                // Multi-choice lets several units be selected at once, matching the three
                // independent show flags.
                bundle.putBoolean("extra_is_multi_choice", true);
                bundle.putInt("extra_nav_button_style", 1);
                bundle.putBoolean("extra_enable_search", false);
                bundle.putString("extra_search_hint", "");
                itemSelectionFragment.setArguments(bundle);
                // The item callback is a MultiFactorListener on the fragment, and the plain
                // listener is set to null.
                itemSelectionFragment.setItemCallback(itemSelectionListener);
                itemSelectionFragment.setListener(null);
                itemSelectionFragment.show(fragmentManger, "ItemSelectionDialogFragment");
                return;
            }
            case 2: {
                AppSettingsFragment appSettingsFragment2 = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment2, "this$0");
                /* Launch rate plan browser page */
                Application application = GlobalAccess.application;
                // Each lookup is null-checked, so with no application, resources or string the tap
                // does nothing.
                if (application != null) {
                    Resources resources = application.getResources();
                    if (resources != null) {
                        String url = resources.getString(R.string.rate_plan);
                        if (url != null) {
                            SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
                            FragmentActivity activity = appSettingsFragment2.getActivity();
                            Preconditions.checkNotNull(activity);
                            // Opens the resolved URL in SCMBrowserActivity under the fixed title
                            // Rate Plan.
                            SCMBrowserActivity.Launcher.launchWithDefaults$default(launcher, activity, url, "Rate Plan", false, false, 24);
                        }
                    }
                }
                return;
            }
            default: {
                AppSettingsFragment appSettingsFragment3 = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment3, "this$0");
                // Any action code outside 0 to 2 makes the fragment fetch its account settings.
                appSettingsFragment3.fetchAccountSettings();
                return;
            }
        }
    }
}
