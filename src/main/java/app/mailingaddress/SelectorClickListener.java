/*
 * Click handler for MailingAddressFragment selected by actionId. 0 hides the keyboard and opens
 * the state chooser with the fragment's state items, listener and current selection. Any other id
 * navigates back through the base fragment.
 */
package app.mailingaddress;

import android.view.View;
import android.widget.ScrollView;

import com.sus.scm_cosd.R;

import androidx.fragment.app.FragmentManager;

import app.chooser.ItemSelectionDialogFragment2;
import app.common.ViewUtilsKt;
import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SelectorClickListener implements View.OnClickListener {
    public final int actionId;
    public final MailingAddressFragment fragment;

    public SelectorClickListener(MailingAddressFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                MailingAddressFragment mailingFragment = this.fragment;
                Intrinsics.checkNotNullParameter(mailingFragment, "this$0");
                // If the container scroll view is missing, the keyboard step is skipped but the
                // chooser still opens.
                ScrollView scrollView = (ScrollView) mailingFragment.getCachedView(R.id.container);
                if (scrollView != null) {
                    view.getContext();
                    ViewUtilsKt.hideKeyboard(scrollView);
                }

                ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                builder.setTitle(mailingFragment.getLocalizedString(R.string.ML_SELECT_STATE_CAPS));
                // The fragment's current selectedState is passed along with its list and listener,
                // so a pick is reported back to the fragment.
                builder.setItems(mailingFragment.stateItems, mailingFragment.stateSelectedListener, mailingFragment.selectedState, null);
                FragmentManager childFragmentManager = mailingFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                builder.show(childFragmentManager);
                return;
            // Every id other than 0 lands here, so this listener's back action does not depend on
            // a specific id.
            default:
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.goBack();
                return;
        }
    }
}
