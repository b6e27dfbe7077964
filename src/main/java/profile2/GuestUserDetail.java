/*
 * Holds one person's personal-data record as twelve strings that start empty and whose setters
 * reject null; AccountInfoResponse.fromJson fills them. toCsvRow joins eleven of them, all but
 * property, in the column order of the personalData header.
 */
package profile2;

import app.common.ViewUtilsKt;

import com.google.gson.annotations.SerializedName;

import checks.Preconditions;

public final class GuestUserDetail {
    @SerializedName("FirstName")
    private String firstName = "";
    @SerializedName("MiddleName")
    private String middleName = "";
    @SerializedName("LastName")
    private String lastName = "";
    @SerializedName("PrimaryEmailAddress")
    private String primaryEmail = "";
    @SerializedName("PrimaryPhoneNumber")
    private String primaryPhone = "";
    @SerializedName("PrimaryPhoneType")
    private String primaryPhoneType = "";
    @SerializedName("AlternateEmailAddress")
    private String alternateEmail = "";
    @SerializedName("AlternatePhoneNumber")
    private String alternatePhone = "";
    @SerializedName("AlternatePhoneType")
    private String alternatePhoneType = "";
    @SerializedName("MailingAddress")
    private String mailingAddress = "";
    /**
     * Last CSV column, written without a trailing separator.
     */
    @SerializedName("UserName")
    private String userName = "";
    @SerializedName("Property")
    private String property = "";

    /**
     * With first name F, last name L, mailing address 1 Main St, Apt 2, user name u1 and all else
     * empty, the row is F,,L,,,,,,,"1 Main St, Apt 2",u1.
     */
    public final String toCsvRow() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.firstName);
        sb.append(",");
        // The middle name goes through isNotEmpty, and an empty column is written otherwise.
        sb.append(ViewUtilsKt.isNotEmpty(this.middleName) ? this.middleName : "");
        sb.append(",");
        sb.append(this.lastName);
        sb.append(",");
        sb.append(this.primaryEmail);
        sb.append(",");
        sb.append(this.primaryPhone);
        sb.append(",");
        sb.append(this.primaryPhoneType);
        sb.append(",");
        sb.append(this.alternateEmail);
        sb.append(",");
        sb.append(this.alternatePhone);
        sb.append(",");
        sb.append(this.alternatePhoneType);
        // Only the mailing address is wrapped in double quotes, so a comma inside it stays within
        // one column; a comma in any other field shifts the later columns.
        sb.append(",\"");
        sb.append(this.mailingAddress);
        sb.append("\",");
        sb.append(this.userName);
        return sb.toString();
    }

    /**
     * Each setter stores the value as given after a null check, without trimming; fromJson trims
     * before calling.
     */
    public final void setAlternateEmail(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.alternateEmail = str;
    }

    public final void setAlternatePhone(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.alternatePhone = str;
    }

    public final void setAlternatePhoneType(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.alternatePhoneType = str;
    }

    public final void setFirstName(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.firstName = str;
    }

    public final void setLastName(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.lastName = str;
    }

    public final void setMailingAddress(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.mailingAddress = str;
    }

    public final void setMiddleName(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.middleName = str;
    }

    public final void setPrimaryEmail(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.primaryEmail = str;
    }

    public final void setPrimaryPhone(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.primaryPhone = str;
    }

    public final void setPrimaryPhoneType(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.primaryPhoneType = str;
    }

    /**
     * Property is kept on the record but toCsvRow never writes it.
     */
    public final void setProperty(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.property = str;
    }

    public final void setUserName(String str) {
        Preconditions.checkNotNullParameter(str, "<set-?>");
        this.userName = str;
    }
}
