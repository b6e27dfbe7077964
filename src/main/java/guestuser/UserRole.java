/*
 * A role offered as a choice in a picker. Its id serves as the option id and its label as the
 * title, with an empty subtitle. It is value-equal over its three fields, and it can be written to
 * a Parcel and rebuilt through CREATOR.
 */
package guestuser;

import android.os.Parcel;
import android.os.Parcelable;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.chooser.OptionItem;
import app.profile2.FragmentTransactionHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;

import checks.Preconditions;

public final class UserRole extends OptionItem {
    /**
     * Parcelable needs a static CREATOR field. It rebuilds roles in the same order that
     * writeToParcel writes them.
     */
    public static final UserRoleCreator CREATOR = new UserRoleCreator((DefaultConstructorMarker) null);
    public final int roleId;
    public final String roleDesc;
    public final String roleLabel;

    public UserRole(int roleId, String roleLabel, String roleDesc) {
        Preconditions.checkNotNullParameter(roleLabel, "roleLabel");
        Preconditions.checkNotNullParameter(roleDesc, "roleDesc");
        this.roleId = roleId;
        this.roleLabel = roleLabel;
        this.roleDesc = roleDesc;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserRole)) {
            return false;
        }
        UserRole role = (UserRole) obj;
        if (this.roleId != role.roleId) {
            return false;
        }
        if (!Preconditions.areEqual(this.roleLabel, role.roleLabel)) {
            return false;
        }
        if (!Preconditions.areEqual(this.roleDesc, role.roleDesc)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds roleId and roleLabel through combineHash with factor 31, then adds the
        // description's hash. This uses the same fields as equals.
        return this.roleDesc.hashCode() + FragmentTransactionHelper.combineHash(this.roleLabel, this.roleId * 31, 31);
    }

    public String toString() {
        return AppUtils.appendChar(AutoPayUtils.newBuilder("UserRole(roleId=").append(this.roleId).append(", roleLabel=").append(this.roleLabel).append(", roleDesc="), this.roleDesc, ')');
    }

    public String getOptionId() {
        // Gives the decimal text of the id, so roleId 7 becomes "7".
        return String.valueOf(this.roleId);
    }

    public String getTitle() {
        return this.roleLabel;
    }

    public String getSubtitle() {
        return "";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order of roleId, roleLabel and then roleDesc must match the read order in
     * createFromParcel. Otherwise the fields are read back in the wrong places.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.roleId);
        parcel.writeString(this.roleLabel);
        parcel.writeString(this.roleDesc);
    }

    public static final class UserRoleCreator implements Parcelable.Creator<UserRole> {
        public UserRoleCreator(DefaultConstructorMarker marker) {
        }

        public UserRole createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");
            int roleId = parcel.readInt();
            String roleLabel = parcel.readString();
            // Null strings read from the parcel become empty, so the constructor's non-null checks
            // pass.
            if (roleLabel == null) {
                roleLabel = "";
            }

            String roleDesc = parcel.readString();
            if (roleDesc == null) {
                roleDesc = "";
            }
            return new UserRole(roleId, roleLabel, roleDesc);
        }

        public UserRole[] newArray(int size) {
            return new UserRole[size];
        }
    }
}
