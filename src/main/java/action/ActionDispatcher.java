/*
 * Dispatches a click by the kind fixed at construction. The owner is cast only inside the chosen
 * branch, so a wrong owner type fails with ClassCastException at click time, not when the listener
 * is built. Kind 5 hands the click to a new app.dashboard2.ClickDispatcher with the same owner and
 * kind, and any other kind returns with no effect.
 */
package action;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.footprint3.FootPrintDetailFragment;

/**
 * Click listener shared by several screens: kind picks the branch, and owner must be the type
 * that branch works on. 4: footprint detail, the phone number opens in the dialer; 5: footprint
 * screen, retries the location request (as the screen's own locate click does).
 */
public final class ActionDispatcher implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActionDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                FootPrintDetailFragment fragment = (FootPrintDetailFragment) owner;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills the number into the dialer without calling, and the
                // number comes from the first entry of the static footPrints list.
                intent.setData(Uri.parse("tel:" + FootPrintDetailFragment.footPrints.get(0).phoneNo));
                fragment.startActivity(intent);
                return;
            }
            case 5:
                // The snackbar's retry after a denied location permission: the same as the
                // footprint screen's locate click.
                new app.dashboard2.ClickDispatcher(owner, 5).onClick(view);
                return;
            default:
                return;
        }
    }
}
