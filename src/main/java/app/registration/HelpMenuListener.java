/*
 * Handles picks from the registration help popup menu, keyed by the item id. A video tutorial pick
 * reads a link from registration field "60" and asks for storage permission, handing the link to
 * TutorialDownloadListener. A FAQ pick opens the common screen with fixed module ids, and a bill
 * sample pick opens field "61"'s link in the in-app browser. A missing field shows a snackbar, and
 * an id matching no case does nothing.
 */
package app.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;

import app.common.CommonHelper;
import app.common.Helpers;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;
import bh.RegistrationForm;
import permission.request.PermissionRequester;
import popupmenu.ListPopupItem;
import popupmenu.PopupMenu;

public final class HelpMenuListener implements PopupMenu.ItemSelectListener {
    /**
     * Host fragment used to look up form fields, reach its activity and start screens.
     */
    public final RegistrationFragment fragment;

    public HelpMenuListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onItemSelected(ListPopupItem item) {
        // A null item is rejected before its id is read.
        checks.Preconditions.checkNotNullParameter(item, "item");
        String menuID = item.id;
        // Dispatch on the hash first, then confirm the exact menu id.
        switch (menuID.hashCode()) {
            case -1293097278:
                if (menuID.equals("VIDEO_TUTORIAL")) {
                    // The tutorial link lives in the JSON of field "60"; without that field the
                    // snackbar below is shown instead.
                    RegistrationForm videoForm = fragment.findField("60", true);

                    if (videoForm != null) {
                        RegistrationFragment hostFragment = fragment;
                        String choose = videoForm.json.optString("Choose");
                        if (choose == null) {
                            choose = "";
                        }
                        String urlLink = videoForm.json.optString("URL_Link");
                        if (urlLink == null) {
                            urlLink = "";
                        }
                        String videoUrl = "";
                        // A non-empty "Choose" wins over "URL_Link": Choose "X" is resolved
                        // through CommonHelper, and if that gives null, videoUrl stays empty even
                        // when URL_Link is set; Choose "" with URL_Link "u" gives videoUrl "u".
                        if (ViewUtilsKt.hasValue(choose)) {
                            urlLink = CommonHelper.companion.resolveUrl(choose, "Registration");
                            if (urlLink != null) {
                                videoUrl = urlLink;
                            }
                        } else if (ViewUtilsKt.hasValue(urlLink)) {
                            videoUrl = urlLink;
                        }
                        FragmentActivity activity = hostFragment.getActivity();
                        // The listener is built whether or not a link was found, so it can receive
                        // an empty string.
                        PermissionRequester.requestPermissions(activity, PermissionRequester.STORAGE_PERMISSIONS,
                                new TutorialDownloadListener(hostFragment, videoUrl));
                    } else {
                        SnackbarHelper.Companion.showOnActivity(SnackbarHelper.companion,
                                fragment.getActivity(), "No Video URL to Playback..", 0, null, null,
                                null, null, 0, 252);
                    }
                    return;
                }
                break;
            case 69366:
                if (menuID.equals("FAQ")) {
                    // Fixed module and submodule ids tell the common activity which content to
                    // show.
                    Bundle arguments = Helpers.bundleOf(
                            "MODULE_ID", "19",
                            "SUBMODULE_ID", "17"
                    );
                    Intent intent = CommonActivity.createIntent(fragment.getActivity(), "FAQ", arguments);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(intent);
                    return;
                }
                break;
            case 433849570:
                if (menuID.equals("BILL_SAMPLE")) {
                    RegistrationForm billSampleField = fragment.findField("61", true);
                    if (billSampleField != null) {
                        Fragment hostFragment = fragment;
                        String choose = billSampleField.json.optString("Choose");
                        if (choose == null) {
                            choose = "";
                        }
                        String urlLink = billSampleField.json.optString("URL_Link");
                        if (urlLink == null) {
                            urlLink = "";
                        }
                        // Same precedence as the video case: a non-empty Choose is resolved and
                        // opened, using an empty page URL if it resolves to null; otherwise a
                        // non-empty URL_Link opens directly; with neither, nothing happens.
                        if (ViewUtilsKt.hasValue(choose)) {
                            String resolvedUrl = CommonHelper.companion.resolveUrl(choose, "Registration");
                            String pageUrl = resolvedUrl == null ? "" : resolvedUrl;
                            FragmentActivity activity = hostFragment.getActivity();
                            // Both launch paths use the menu item's label as the page title but
                            // pass different flag values.
                            SCMBrowserActivity.Launcher.launchWithDefaults$default(SCMBrowserActivity.Companion,
                                    activity, pageUrl, item.label, true, false, 16);
                        } else if (ViewUtilsKt.hasValue(urlLink)) {
                            Context context = hostFragment.getContext();
                            SCMBrowserActivity.Companion.launch(context, urlLink, item.label, false, true);
                        }
                    } else {
                        SnackbarHelper.Companion.showOnActivity(SnackbarHelper.companion,
                                fragment.getActivity(), "No Bill Sample Available.", 0, null, null,
                                null, null, 0, 252);
                    }
                }
                // Returns whether or not the id matched; nothing follows the switch, so this ends
                // the call just as the other cases' break does.
                return;
        }
    }
}
