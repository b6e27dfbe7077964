/*
 * A stateless click listener shared through INSTANCE that starts ServiceAccountActivity with
 * "SERVICE_ACCOUNT_NEW" and an empty Bundle.
 */
package app.profile2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

/**
 * The account information screen's "add new address" button: opens the screen that links a new
 * service account.
 */
public final class AddAddressClickListener implements View.OnClickListener {
    public static final AddAddressClickListener INSTANCE = new AddAddressClickListener();

    private AddAddressClickListener() {
    }

    @Override
    public void onClick(View view) {
        // The context comes from the tapped view, so the listener holds no screen reference and
        // one instance serves every button.
        Context context = view.getContext();
        context.startActivity(ServiceAccountActivity.launcher.createIntent(new Bundle(), context, "SERVICE_ACCOUNT_NEW"));
    }
}
