/*
 * Reacts to a selection in the address list by scrolling the fragment's RecyclerView to the chosen
 * position.
 */
package report.outage;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import listener.OnItemSelectedListener;

public final class AddressSelectionListener implements OnItemSelectedListener {
    public final ReportOutageChooseAddressFragment fragment;

    public AddressSelectionListener(ReportOutageChooseAddressFragment reportOutageChooseAddressFragment) {
        this.fragment = reportOutageChooseAddressFragment;
    }

    /**
     * The scroll is posted to the RecyclerView's queue rather than run at once, so it happens
     * after any pending layout pass.
     */
    @Override
    public void onItemSelected(int position) {
        ((RecyclerView) this.fragment.findViewCached(R.id.rcvAddressList)).post(new ScrollToPositionTask(this.fragment, position));
    }
}
