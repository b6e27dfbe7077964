/*
 * A LiveData observer whose kind number selects what to do with each value. The owner is cast to
 * the type that branch needs, so a mismatched owner or value throws ClassCastException when the
 * branch runs.
 */
package common;

import androidx.lifecycle.Observer;

import app.mfa.MfaStepOneFragment;
import app.model3.ContactInfo;

/**
 * Observer shared by several screens: kind picks the branch, and owner must be the type that
 * branch works on.
 */
public final class ObserverDispatcher implements Observer<Object> {
    /**
     * Held for the observer's whole life, so the observed screen stays reachable while the
     * observer is registered.
     */
    public final Object owner;
    public final int kind;

    public ObserverDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Kinds other than 15 and 16 ignore the value.
        switch (kind) {
            case 15: {
                // The user's two-factor contacts arrived: the step offers them, and the token
                // request may now be sent.
                MfaStepOneFragment step = (MfaStepOneFragment) owner;
                ContactInfo contactInfo = (ContactInfo) value;
                // The progress dialog is dismissed before the fields change, in both branches.
                step.dismissDialog();
                step.pendingRequest = contactInfo;
                // Null contact fields become "", so the labels and the later request never see
                // null.
                step.email = contactInfo.email != null ? contactInfo.email : "";
                step.phone = contactInfo.phone != null ? contactInfo.phone : "";
                step.updateLabels();
                break;
            }
            case 16: {
                // The code was created or resent: the second step asks for it.
                MfaStepOneFragment step = (MfaStepOneFragment) owner;
                step.dismissDialog();
                android.os.Bundle bundle = new android.os.Bundle();
                // The second step gets the contact info from this value, not from the first step's
                // fields.
                bundle.putParcelable("MFA_DATA", (ContactInfo) value);
                // the channel (1 phone, 2 e-mail) and its masked address: the second step words its
                // header and sends the verification with this channel
                bundle.putParcelable("AUTH_CODE_DATA", new app.model3.PayloadParcel(step.authType, step.authType == 1 ? step.phone : step.email));
                bundle.putString("MULTI_FACT_AUTH", step.multiFactorAuth);
                bundle.putString("USER_NAME", step.userName);
                bundle.putString("PUSH_TOKEN", step.pushToken);
                // Opens the route keyed "MULTI_FACTOR_AUTH_OTP" from the fragment's activity with
                // the bundle built above.
                navigation.Navigator.companion.open(step.getActivity(), "MULTI_FACTOR_AUTH_OTP", bundle);
                break;
            }
            default:
                break;
        }
    }
}
