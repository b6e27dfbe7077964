/*
 * Turns a JSON array of account records into an AccountList, with one LoginAccount per element in
 * array order. Of each record's fields, only DeviceID is stored.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountList {
    public List<LoginAccount> accounts = new ArrayList();

    public static final AccountList fromJson(JSONArray jsonArray) {
        AccountList accountList = new AccountList();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            List<LoginAccount> list = accountList.accounts;
            // optJSONObject returns null for an element that is not an object, so every element
            // must be a JSON object here. optString yields "" for a missing DeviceID, which
            // matches LoginAccount's default.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            LoginAccount loginAccount = new LoginAccount();
            jsonObject.optString("AccountNumber");
            jsonObject.optString("LoginID");
            jsonObject.optString("LoginToken");
            jsonObject.optString("TokenDate");
            jsonObject.optString("LoginName");
            jsonObject.optString("LoginPassword");
            String deviceId = jsonObject.optString("DeviceID");
            loginAccount.deviceId = deviceId;
            jsonObject.optString("ExpiryDate");
            jsonObject.optString("CreatedDate");
            jsonObject.optString("DeviceName");
            list.add(loginAccount);
        }
        return accountList;
    }
}
