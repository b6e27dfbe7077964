/*
 * Pairs a UserDetail with the list of security questions and gives value-style equals, hashCode
 * and toString over both. UserDetail does not override equals or hashCode, so that half compares
 * and hashes by identity.
 */
package profile2;

import app.billing.ui.AutoPayUtils;
import app.forms.SecurityQuestion;

import java.util.ArrayList;

import checks.Preconditions;

public final class ProfileData {
    public UserDetail userDetail;
    public final ArrayList<SecurityQuestion> securityQuestions;

    /**
     * userDetail is not final and can be replaced later, which changes equals and hashCode.
     */
    public ProfileData(UserDetail userDetail, ArrayList<SecurityQuestion> arrayList) {
        this.userDetail = userDetail;
        this.securityQuestions = arrayList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileData)) {
            return false;
        }
        ProfileData profileData = (ProfileData) obj;
        if (!Preconditions.areEqual(this.userDetail, profileData.userDetail)) {
            return false;
        }
        return Preconditions.areEqual(this.securityQuestions, profileData.securityQuestions);
    }

    @Override
    public int hashCode() {
        // Combines as 31 times the user-detail hash plus the list hash; a null userDetail throws
        // here.
        return this.securityQuestions.hashCode() + (this.userDetail.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = AutoPayUtils.newBuilder("ProfileData(userDetail=");
        builder.append(this.userDetail);
        builder.append(", securityQuestions=");
        builder.append(this.securityQuestions);
        builder.append(')');
        return builder.toString();
    }
}
