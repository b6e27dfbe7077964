/*
 * Pairs a numeric role id with a right name; ConfigResponse.parse fills both from RoleID and
 * RightName, and unset fields stay 0 and empty.
 */
package app.account3;

import com.google.gson.annotations.SerializedName;

public final class ReadRightRole {
    @SerializedName("RightName")
    private String rightName = "";
    @SerializedName("RoleID")
    private int roleId;

    public final String getRightName() {
        return rightName;
    }

    public final int getRoleId() {
        return roleId;
    }

    public final void setRightName(String str) {
        rightName = str;
    }

    public final void setRoleId(int id) {
        roleId = id;
    }
}
