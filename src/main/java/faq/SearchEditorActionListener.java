/*
 * Handles the keyboard's search and done actions for the FAQ screen by hiding the keyboard and
 * then checking the query. An empty query brings up an alert. Otherwise faqItems is scanned,
 * questions matching the query are collected into filteredFaqItems, and the adapter is rebuilt
 * from them.
 */
package faq;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sus.scm_cosd.R;

import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.ui.BaseFragment;

import text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener
        implements TextView.OnEditorActionListener {

    /**
     * Stored as Object and cast to FaqFragment on each action, so any other BaseFragment throws
     * ClassCastException at that point.
     */
    public final Object fragment;
    public SearchEditorActionListener(BaseFragment fragment, int flag) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        FaqFragment faqFragment = (FaqFragment) fragment;
        Intrinsics.checkNotNullParameter(faqFragment, "this$0");
        boolean flag_action = false;
        // Only search and done are consumed and return true; any other action returns false and is
        // left to the system.
        if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE) {
            LinearLayout faqLayout = (LinearLayout) faqFragment.findViewCached(R.id.faq_ll);
            Intrinsics.checkNotNullExpressionValue(faqLayout, "faq_ll");
            faqFragment.getActivity();
            ViewUtilsKt.hideKeyboard(faqLayout);
            // When searchField is null, String.valueOf gives "null", which is not empty, so the
            // flow goes on to filtering.
            if (String.valueOf(faqFragment.searchField != null
                    ? faqFragment.searchField.getText() : null).length() == 0) {
                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                String message = faqFragment.getLocalizedString(R.string.ML_Search_Record);
                FragmentActivity activity = faqFragment.getActivity();
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.DialogHelper.show
                        (dialogHelper, message, activity,
                                null, false,
                                null, null, null,
                                null, null, null,
                                false, 2044
                        );
            } else if (faqFragment.faqItems.size() > 0) {
                // Cleared before each search so that results from earlier queries do not pile up.
                faqFragment.filteredFaqItems.clear();
                i = 0;
                for (int j = faqFragment.faqItems.size(); i < j; i++) {
                    String question = faqFragment.faqItems.get(i).getQuestion();
                    CharSequence query = faqFragment.searchField != null ? faqFragment.searchField.getText()
                            : null;
                    // Each question is tested against the current field text, with
                    // StringUtils.contains called with its flag set to true.
                    if (StringUtils.contains(question, String.valueOf(query), true)) {
                        faqFragment.filteredFaqItems.add(faqFragment.faqItems.get(i));
                    }
                }
                // The adapter is rebuilt even when no question matched, which shows an empty list.
                faqFragment.setupFaqAdapter(faqFragment.filteredFaqItems);
            }
            flag_action = true;
        }
        return flag_action;
    }
}
