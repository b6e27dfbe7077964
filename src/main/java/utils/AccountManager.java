/*
 * A singleton observer: each time the observed account list changes, it hands the new list to
 * SessionManager's service addresses.
 */
package utils;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.account3.AccountInfo;
import session.SessionManager;

/**
 * Keeps the account (service address) list a screen loads as the session's service accounts, so
 * the account marked default in it becomes the current account of every other screen.
 */
public final class AccountManager implements Observer<ArrayList<AccountInfo>> {
    /**
     * One shared instance, so every screen that registers it routes its list to the same session
     * update.
     */
    public static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    @Override
    public void onChanged(ArrayList<AccountInfo> accounts) {
        SessionManager.updateServiceAddresses(accounts);
    }
}
