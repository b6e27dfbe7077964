/*
 * The class adds nothing of its own; its constructor passes the ApiCallback on to Repository,
 * which passes it to ProfileViewModel.
 */
package repository;

import ti.ApiCallback;

/**
 * Another name of userprofile.ProfileViewModel, the API client of the account profile requests
 * (see Repository).
 */
public class AccountProfileRepository extends Repository {

    public AccountProfileRepository(ApiCallback callback) {
        super(callback);
    }
}
