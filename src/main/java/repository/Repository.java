/*
 * The class adds nothing of its own. Its constructor hands the ApiCallback to ProfileViewModel,
 * and subclasses such as AccountProfileRepository inherit every request.
 */
package repository;

import ti.ApiCallback;

/**
 * Another name of userprofile.ProfileViewModel, the API client of the account profile requests
 * (customer info, default account, account settings, address profile, delete account).
 */
public class Repository extends userprofile.ProfileViewModel {

    public Repository(ApiCallback callback) {
        super(callback);
    }
}
