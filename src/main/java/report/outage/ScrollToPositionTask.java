/*
 * Runnable that AddressSelectionListener posts onto the address RecyclerView; when it runs, it
 * scrolls the fragment's list so the stored position is shown.
 */
package report.outage;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

public final class ScrollToPositionTask implements Runnable {
    public final ReportOutageChooseAddressFragment fragment;
    public final int position;

    public ScrollToPositionTask(ReportOutageChooseAddressFragment reportOutageChooseAddressFragment, int position) {
        this.fragment = reportOutageChooseAddressFragment;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReportOutageChooseAddressFragment fragment = this.fragment;
        int position = this.position;
        // The list is looked up through the fragment's view cache when the task runs, not when it
        // was posted.
        checks.Preconditions.checkNotNullParameter(fragment, "this$0");
        ((RecyclerView) fragment.findViewCached(R.id.rcvAddressList)).scrollToPosition(position);
    }
}
