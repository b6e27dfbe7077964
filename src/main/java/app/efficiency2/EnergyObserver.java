/*
 * Routes LiveData updates to a ways-to-save detail fragment. Type 0 treats the value as a
 * PromotionSummary and refreshes the view and like counts. Any other type treats it as a Boolean
 * and, when true, shows an alert about selected saving tips.
 */
package app.efficiency2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.common.ScmAlertDialog;
import app.model.PromotionSummary;
import app.profile2.ItemClickHandler;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.Objects;

public final class EnergyObserver implements Observer {
    public final int type;
    public final WaysToSaveDetailFragment fragment;

    public EnergyObserver(WaysToSaveDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.type){
            case 0:
                this.onPromotionSummaryChanged(this.fragment, (PromotionSummary) o);
                break;
            default:
                this.onSavingTipsSelected(this.fragment, (Boolean) o);
                break;
        }
    }

    private void onPromotionSummaryChanged(WaysToSaveDetailFragment fragment, PromotionSummary summary) {
        // Dismisses the fragment's dialog first, then writes the two counters from the summary.
        fragment.dismissDialog();
        ((SCMTextView) fragment.findCachedView(R.id.viewCountTv)).setText(summary.getUpdatedCount());
        ((SCMTextView) fragment.findCachedView(R.id.likeCountTv)).setText(summary.getLikeCount());
    }


    private void onSavingTipsSelected(WaysToSaveDetailFragment fragment, Boolean it) {
        // A false value shows nothing.
        if (it.booleanValue()) {
            String message = fragment.getLocalizedString(R.string.ML_ENERGY_EFFICIENCY_Alert_SelectedSavingTips);
            FragmentActivity activity = fragment.getActivity();
            // Throws if the fragment is no longer attached, since the alert needs the activity as
            // its host.
            Objects.requireNonNull(activity);
            ScmAlertDialog.helper.showDialog(ScmAlertDialog.helper, message, activity, null, false, null, ItemClickHandler.INSTANCE, null, null, null, null, false, 2012);
        }
    }
}
