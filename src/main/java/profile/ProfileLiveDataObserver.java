/*
 * Observer whose constructor type decides how a delivered string is applied to a
 * MyProfileFragment, after it first dismisses the progress dialog. Type 0 repeats the username
 * update using the fragment's stored username and password. Type 1 applies an update response
 * through updateProfileField. Any other type shows the forget-me dialog with the delivered
 * message.
 */
package profile;

import androidx.lifecycle.Observer;

public final class ProfileLiveDataObserver implements Observer {
    public final int type;

    public final MyProfileFragment myProfileFragment;

    public ProfileLiveDataObserver(MyProfileFragment myProfileFragment, int type) {
        this.type = type;
        this.myProfileFragment = myProfileFragment;
    }

    @Override
    public final void onChanged(Object data) {
        MyProfileFragment this$0 = myProfileFragment;
        switch (type) {
            case 0:
                String value = (String) data;
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                // The delivered value is ignored; the stored username and password are used
                // instead.
                this$0.updateUsername(this$0.username, this$0.password);
                return;
            case 1:
                String it = (String) data;
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                checks.Preconditions.checkNotNullExpressionValue(it, "it");
                // emailId and requestType are read from the fragment when the value arrives, not
                // captured when the observer was created.
                this$0.updateProfileField(it, this$0.emailId, this$0.requestType);
                return;
            default:
                String message = (String) data;
                checks.Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                checks.Preconditions.checkNotNullExpressionValue(message, "it");
                this$0.showForgetMeDialog(message);
        }
    }
}
