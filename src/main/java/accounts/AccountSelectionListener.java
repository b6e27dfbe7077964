/*
 * A single-method callback that hands implementers the AccountInfo of the picked row.
 */
package accounts;

import app.account3.AccountInfo;

/**
 * Told which account a row stands for when the user picks it from a list.
 */
public interface AccountSelectionListener {
    void onAccountSelected(AccountInfo account);
}
