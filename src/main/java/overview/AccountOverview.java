/*
 * The class holds no fields. fromJson returns a new instance for any JSON object, null included,
 * so this step of parsing cannot throw.
 */
package overview;

import org.json.JSONObject;

/**
 * The account returned for GET_ACCOUNT_BY_ID, parsed by app.account.response.AccountOverviewParser
 * and published by AccountAddressViewModel.accountById. No caller reads any of its values.
 */
public final class AccountOverview {
    public static AccountOverview fromJson(JSONObject json) {
        return new AccountOverview();
    }
}
