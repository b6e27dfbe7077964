/*
 * A Serializable holder, so the whole entry can travel as one value. Every field is public and
 * mutable, starting at 0 or false, except languageCode, which starts non-null.
 */
package app.account2;

import java.io.Serializable;

/**
 * One entry of the account settings reply (objAccountSettingData): the flags and codes
 * AccountSettings.parseAccountSettings keeps.
 */
public final class SettingsFlags implements Serializable {
    /** PaymentConfig: 1 for monthly billing, 0 for pay as you go. */
    public int paymentConfig;
    public boolean paperless;
    public int loginMode;
    public int timeZoneId;
    public boolean showHcf;
    public boolean showGallon;
    public boolean showCf;
    public boolean graphMode;
    public String languageCode = "";
    /** IsTFAEnable: multi-factor sign-in is on. */
    public boolean tfaEnable;
}
