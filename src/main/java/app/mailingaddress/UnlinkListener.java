/*
 * Click handler for the trailing row of the detail list. It asks the detail fragment to show its
 * account-removal confirmation dialog.
 */
package app.mailingaddress;

import addresses.DefaultAddressAdapter;

public final class UnlinkListener implements DefaultAddressAdapter.DefaultAddressClickListener {
    public final ServiceAccountDetailFragment fragment;

    public UnlinkListener(ServiceAccountDetailFragment serviceAccountDetailFragment) {
        this.fragment = serviceAccountDetailFragment;
    }

    @Override
    public void onDefaultAddressClick() {
        fragment.showUnlinkDialog();
    }
}
