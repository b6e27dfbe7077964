/*
 * Holds one guest-user record, built either from explicit values or from a JSON object. The JSON
 * constructor reads each field with a default: RoleId falls back to 1 and the strings fall back to
 * empty. It resolves the service account in one of two ways. It parses UtilityAccountNumber when
 * that value is itself a JSON object. Otherwise it looks for the number among accounts loaded by a
 * background query, and it blocks until that query finishes. equals, hashCode and toString all
 * cover the same eight fields.
 */
package guestuser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountInfo;
import app.billing.ui.AutoPayUtils;
import app.profile2.FragmentTransactionHelper;
import app.task.DatabaseQueryTask;
import app.log.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import checks.Preconditions;

public final class GuestUser {
    public int userRole;
    public String roleName;
    public String name; 
    public final String status;
    public String guestUserId; 
    public String email;
    public String accessPeriod;
    /**
     * This is null when the JSON lookup finds no matching account or when null is passed in.
     */
    public AccountInfo serviceAccount;

    /**
     * Every string must be non-null. Only serviceAcc may be null.
     */
    public GuestUser(int userRole, String roleName, String name, String status, String guestUserId, String email, String accessPeriod, AccountInfo serviceAcc) {
        Preconditions.checkNotNullParameter(roleName, "roleName");
        Preconditions.checkNotNullParameter(name, "name");
        Preconditions.checkNotNullParameter(status, "status");
        Preconditions.checkNotNullParameter(guestUserId, "guestUserId");
        Preconditions.checkNotNullParameter(email, "email");
        Preconditions.checkNotNullParameter(accessPeriod, "accessPeriod");
        this.userRole = userRole;
        this.roleName = roleName;
        this.name = name;
        this.status = status;
        this.guestUserId = guestUserId;
        this.email = email;
        this.accessPeriod = accessPeriod;
        this.serviceAccount = serviceAcc;
    }

    public GuestUser(JSONObject jsonObject) throws JSONException, InterruptedException, ExecutionException {
        AccountInfo accountInfo;
        Preconditions.checkNotNullParameter(jsonObject, "jsonObject");
        int optInt = jsonObject.optInt("RoleId", 1);
        String optString = jsonObject.optString("RoleName", "");
        Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_USER_ROLE_NAME, \"\")");
        String optString2 = jsonObject.optString("GuestName", "");
        Preconditions.checkNotNullExpressionValue(optString2, "jsonObject.optString(KEY_NAME, \"\")");
        String optString3 = jsonObject.optString("Status", "");
        Preconditions.checkNotNullExpressionValue(optString3, "jsonObject.optString(KEY_STATUS, \"\")");
        String optString4 = jsonObject.optString("RequestID", "");
        Preconditions.checkNotNullExpressionValue(optString4, "jsonObject.optString(KEY_USER_ID, \"\")");
        String optString5 = jsonObject.optString("GuestEmailAddress", "");
        Preconditions.checkNotNullExpressionValue(optString5, "jsonObject.optString(KEY_EMAIL, \"\")");
        String optString6 = jsonObject.optString("AccessExpiryDate", "");
        Preconditions.checkNotNullExpressionValue(optString6, "jsonObject.optString(KEY_ACCESS_PERIOD, \"\")");
        // When the key is missing, this gives an empty string, which takes the lookup branch
        // below.
        String serviceNoJsonStr = jsonObject.optString("UtilityAccountNumber");
        Preconditions.checkNotNullExpressionValue(serviceNoJsonStr, "jsonObject.optString(KEY_UTILITY_ACCOUNT_NO)");
        JSONTokener tokener = new JSONTokener(serviceNoJsonStr);
        // A plain account number is matched against the accounts loaded in the background;
        // a JSON object is parsed directly.
        if (serviceNoJsonStr.isEmpty() || !(tokener.nextValue() instanceof JSONObject)) {
            ArrayList serviceAccounts = new ArrayList();
            // The query runs on its own thread, but future.get blocks this constructor until it
            // ends. Calling shutdown right after submit lets the thread finish once the single
            // task is done.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(DatabaseQueryTask.GET_SERVICE_ADDRESSES);
            service.shutdown();
            // If the wait is interrupted or the task fails, the error is logged and the empty list
            // remains. The account is then null.
            try {
                serviceAccounts = (ArrayList) future.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException ex) {
                ErrorLogger.log(ex);
            }
            // Linear search where the first account whose number equals the string wins. For
            // example, with "12345" and accounts numbered "999" and "12345", the second is chosen.
            // With no match, the loop leaves the element null.
            Iterator iterator = serviceAccounts.iterator();
            Object element = null;
            while(true) {
                if (!iterator.hasNext()){
                    element = null;
                    break;
                }
                element = iterator.next();
                AccountInfo acc = (AccountInfo) element;
                if(Preconditions.areEqual(acc.getUtilityAccountNumber(), serviceNoJsonStr)) {
                    break;
                }
            }
            accountInfo = (AccountInfo) element;


        } else {
            // The embedded object is turned into an account without any query.
            accountInfo = AccountInfo.fromJson(new JSONObject(serviceNoJsonStr));
        }
        this.userRole = optInt;
        this.roleName = optString;
        this.name = optString2;
        this.status = optString3;
        this.guestUserId = optString4;
        this.email = optString5;
        this.accessPeriod = optString6;
        this.serviceAccount = accountInfo;
    }

    /**
     * Two guests are equal only when all eight fields match. The role is compared as an int, and
     * the other fields through Preconditions.areEqual.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuestUser)) {
            return false;
        }
        GuestUser guestUser = (GuestUser) obj;
        if (this.userRole != guestUser.userRole) {
            return false;
        }
        if (!Preconditions.areEqual(this.roleName, guestUser.roleName)) {
            return false;
        }
        if (!Preconditions.areEqual(this.name, guestUser.name)) {
            return false;
        }
        if (!Preconditions.areEqual(this.status, guestUser.status)) {
            return false;
        }
        if (!Preconditions.areEqual(this.guestUserId, guestUser.guestUserId)) {
            return false;
        }
        if (!Preconditions.areEqual(this.email, guestUser.email)) {
            return false;
        }
        if (!Preconditions.areEqual(this.accessPeriod, guestUser.accessPeriod)) {
            return false;
        }
        if (!Preconditions.areEqual(this.serviceAccount, guestUser.serviceAccount)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds userRole, roleName, name, status, guestUserId, email and accessPeriod in that
        // order through combineHash with factor 31. It then adds the account's hash, which counts
        // as 0 when the account is null. It reads the same fields as equals.
        int result = FragmentTransactionHelper.combineHash(this.roleName, this.userRole * 31, 31);
        int statusHash = FragmentTransactionHelper.combineHash(this.status, FragmentTransactionHelper.combineHash(this.name, result, 31), 31);
        int emailHash = FragmentTransactionHelper.combineHash(this.email, FragmentTransactionHelper.combineHash(this.guestUserId, statusHash, 31), 31);
        int accessHash = FragmentTransactionHelper.combineHash(this.accessPeriod, emailHash, 31);
        AccountInfo accountInfo = this.serviceAccount;
        if (accountInfo == null) {
            return accessHash + 0;
        }
        return accessHash + accountInfo.hashCode();
    }

    /**
     * Lists all eight fields in declaration order inside "GuestUser(...)". The account appears
     * through its own toString, or as null.
     */
    public String toString() {
        StringBuilder newBuilder = AutoPayUtils.newBuilder("GuestUser(userRole=");
        newBuilder.append(this.userRole);
        newBuilder.append(", roleName=");
        newBuilder.append(this.roleName);
        newBuilder.append(", name=");
        newBuilder.append(this.name);
        newBuilder.append(", status=");
        newBuilder.append(this.status);
        newBuilder.append(", guestUserId=");
        newBuilder.append(this.guestUserId);
        newBuilder.append(", email=");
        newBuilder.append(this.email);
        newBuilder.append(", accessPeriod=");
        newBuilder.append(this.accessPeriod);
        newBuilder.append(", serviceAccount=");
        newBuilder.append(this.serviceAccount);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
