package app.listener;

import java.util.ArrayList;

import model.AccountData;
import model.MailingAddress;

/**
 * onStarted gets the account alone; onResult also gets its mailing addresses.
 *
 * Callers name the two methods onStarted / onMakeDefaultClicked and onResult /
 * onAccountDetailClicked / onServiceAddressSelected; each name calls the next one round, so an
 * implementer overrides the one it uses.
 */
public interface AccountSelectionListener {
    default void onStarted(AccountData accountData) {
        onMakeDefaultClicked(accountData);
    }

    default void onMakeDefaultClicked(AccountData accountData) {
        onStarted(accountData);
    }

    default void onResult(AccountData accountData, ArrayList<MailingAddress> arrayList) {
        onAccountDetailClicked(accountData, arrayList);
    }

    default void onAccountDetailClicked(AccountData accountData, ArrayList<MailingAddress> arrayList) {
        onServiceAddressSelected(accountData, arrayList);
    }

    default void onServiceAddressSelected(AccountData accountData, ArrayList<MailingAddress> arrayList) {
        onResult(accountData, arrayList);
    }
}
