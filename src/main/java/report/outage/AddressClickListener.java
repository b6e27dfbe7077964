/*
 * Click handler bound to one row of a ServiceAddressAdapter; a tap makes that row's stored
 * position the adapter's selected position.
 */
package report.outage;

import android.view.View;

public final class AddressClickListener implements View.OnClickListener {
    public final ServiceAddressAdapter adapter;
    public final int position;

    public AddressClickListener(ServiceAddressAdapter serviceAddressAdapter, int position) {
        this.adapter = serviceAddressAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServiceAddressAdapter adapter = this.adapter;
        int position = this.position;
        checks.Preconditions.checkNotNullParameter(adapter, "this$0");
        adapter.setSelectedPosition(position);
        // This rebinds every row, not only the tapped one, so the row that was selected before is
        // refreshed too.
        adapter.notifyDataSetChanged();
    }
}
