package app.listener;

import java.util.ArrayList;

import model.AccountData;
import model.MailingAddress;

/**
 * onStarted gets the account alone; onResult also gets its mailing addresses.
 */
public interface AccountSelectionListener {
    void onStarted(AccountData accountData);
    void onResult(AccountData accountData, ArrayList<MailingAddress> arrayList);
}
