/*
 * Applies a phone number and type from the change-phone dialog. It closes the dialog, stores the
 * type on the row and copies both values into the fragment's profile data, then refreshes the row.
 */
package profile;

import androidx.fragment.app.DialogFragment;

import dialog.ChangePhoneDialog;
import profile2.FormField;
import profile2.UserDetail;

// Phone change handler for profile
public final class PhoneChangeListener implements ChangePhoneDialog.PhoneChangeListener {

    public final FormField item;
    public final MyProfileFragment fragment;

    public PhoneChangeListener(FormField item, MyProfileFragment fragment) {
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void onPhoneChanged(String phone, int type, DialogFragment dialog) {
        dialog.dismiss();
        // The type is kept on the row in count, and ProfileActionHandler reads it back as
        // PHONE_TYPE_KEY when the dialog reopens.
        item.count = type;
        int col = item.maxLength;
        // Only row 2 writes the mobile fields; every other row, for example 3, writes homePhone
        // and homePhoneType. Each write is skipped while profileData is null.
        if (col == 2) {
            UserDetail ud = fragment.profileData;
            if (ud != null) {
                ud.mobilePhone = phone;
            }
            UserDetail ud2 = fragment.profileData;
            if (ud2 != null) {
                ud2.mobilePhoneType = type;
            }
        } else {
            UserDetail ud = fragment.profileData;
            if (ud != null) {
                ud.homePhone = phone;
            }
            UserDetail ud2 = fragment.profileData;
            if (ud2 != null) {
                ud2.homePhoneType = type;
            }
        }
        fragment.updateListItem(phone, col, "");
    }
}
