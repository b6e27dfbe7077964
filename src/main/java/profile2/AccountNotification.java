/*
 * Holds one notification contact: a type and an email-or-phone value that start empty and whose
 * setters reject null. It joins them into the two-column row that notificationsToCsv writes under
 * its header, with neither value quoted.
 */
package profile2;

import com.google.gson.annotations.SerializedName;

import checks.Preconditions;

public final class AccountNotification {
    @SerializedName("NotificationType")
    private String notificationType = "";
    @SerializedName("EmailORPhone")
    private String emailOrPhone = "";

    public final String toCsvRow() {
        return this.notificationType + "," + this.emailOrPhone;
    }

    public final void setEmailOrPhone(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.emailOrPhone = str;
    }

    public final void setNotificationType(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.notificationType = str;
    }
}
