package common;

import androidx.lifecycle.Observer;

import app.mfa.MfaStepOneFragment;
import app.model3.ContactInfo;

/**
 * Observer shared by several screens: kind picks the branch, and owner must be the type that
 * branch works on.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public ObserverDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 15: {
                // The user's two-factor contacts arrived: the step offers them, and the token
                // request may now be sent.
                MfaStepOneFragment step = (MfaStepOneFragment) owner;
                ContactInfo contactInfo = (ContactInfo) value;
                step.dismissDialog();
                step.pendingRequest = contactInfo;
                step.email = contactInfo.email != null ? contactInfo.email : "";
                step.phone = contactInfo.phone != null ? contactInfo.phone : "";
                step.updateLabels();
                break;
            }
            default:
                break;
        }
    }
}
