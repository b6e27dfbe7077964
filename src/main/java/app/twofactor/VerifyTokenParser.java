/*
 * Parses the response to verifying a two-factor token. When the body has a Table entry, any label
 * translations in Table2 are stored in the database and the Table rows become UserAccount objects.
 * MasterDataTask then runs over those accounts and is waited on, and the first account is returned
 * as success. Errors in that path are printed and swallowed, so they only appear as a generic
 * failure when no account was parsed. A body that is not valid JSON becomes an error result
 * through AppUtils.
 */
package app.twofactor;

import app.account3.LabelTable;

import app.billing.ui.AppUtils;

import app.common.DateUtils;

import app.database.LabelDaoImpl;

import kotlin.jvm.functions.Function1;

import checks.Preconditions;

import ck.f;

import app.log.ErrorLogger;

import maintenance.UserAccount;

import ui.ApiResult;

import session.SessionManager;

import app.task.MasterDataTask;

import text.StringUtils;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class VerifyTokenParser extends f implements Function1 {
    public VerifyTokenParser(Object receiver) {
        super(1, receiver, TwoFactorResponseParser.class, "parseVerifyUserTwoFactorAuthenticationToken", "parseVerifyUserTwoFactorAuthenticationToken(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Preconditions.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((TwoFactorResponseParser) this.receiver);
        try {
            JSONObject json = new JSONObject(response);
            // Without "Table" no account comes back: Status 1 gives an empty UserAccount as
            // success, any other Status a failure carrying the response's Message.
            if (json.has("Table")) {
                // Collects every account parsed from Table; all of them go to MasterDataTask, but
                // only the first is returned.
                ArrayList loginDataEntities = new ArrayList();
                if (!StringUtils.equalsIgnoreCase(response, "", true)) {
                    // Label storage and Table parsing share this try, so a failure while storing
                    // labels also skips the accounts and the method ends in the generic failure.
                    try {
                        JSONObject root = new JSONObject(response);
                        // optString gives "" when Table2 is absent, which skips the label step.
                        String multilingualString = root.optString("Table2");
                        Preconditions.checkNotNullExpressionValue(multilingualString, "multilingualString");
                        // Store the label translations delivered with the login response
                        if (multilingualString.length() > 0) {
                            Object multilingualValue = new JSONTokener(multilingualString).nextValue();
                            Preconditions.checkNotNullParameter("Multilingual ....." + multilingualValue, "msg");
                            GlobalAccess globalAccess = GlobalAccess.instance;
                            Preconditions.checkNotNull(globalAccess);
                            // Only an array of labels is stored; a Table2 that holds an object or
                            // a scalar is ignored.
                            JSONArray multilingualJsonArray = multilingualValue instanceof JSONArray ? new JSONArray(multilingualString) : null;
                            if (multilingualJsonArray != null && multilingualJsonArray.length() > 0) {
                                ArrayList<LabelTable> labels = new ArrayList<>();
                                int length = multilingualJsonArray.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject labelJson = multilingualJsonArray.optJSONObject(i);
                                    Preconditions.checkNotNullExpressionValue(labelJson, "multilingualJsonArray.optJSONObject(i)");
                                    labels.add(LabelTable.fromJson(labelJson));
                                }
                                GlobalAccess globalAccess2 = GlobalAccess.instance;
                                Preconditions.checkNotNull(globalAccess2);
                                ((LabelDaoImpl) globalAccess2.getDatabase().labelDao()).insertLabels(labels);
                                // The update time is saved in UTC only after the insert succeeds,
                                // since a failed insert jumps to the catch first.
                                SessionManager.savePreference("multilingualupdate", DateUtils.INSTANCE.formatUtcNow("MM/dd/yyyy HH:mm:ss"), null, 4);
                                GlobalAccess globalAccess3 = GlobalAccess.instance;
                                Preconditions.checkNotNull(globalAccess3);
                            }
                        }
                        // Table is read back as text and tokenised again, so both an array of rows
                        // and a single row object are accepted. An array of two objects yields two
                        // accounts, a single object yields one, and an empty array yields none.
                        String tableString = root.getString("Table");
                        Object tableValue = new JSONTokener(tableString).nextValue();
                        if (tableValue instanceof JSONArray) {
                            JSONArray loginJsonArray = new JSONArray(tableString);
                            if (loginJsonArray.length() > 0) {
                                int length2 = loginJsonArray.length();
                                for (int i2 = 0; i2 < length2; i2++) {
                                    JSONObject loginJson = loginJsonArray.getJSONObject(i2);
                                    Preconditions.checkNotNullExpressionValue(loginJson, "loginJsonArray.getJSONOb\u2026                       i)");
                                    loginDataEntities.add(UserAccount.fromJson(loginJson));
                                }
                            }
                        } else if (tableValue instanceof JSONObject) {
                            loginDataEntities.add(UserAccount.fromJson(new JSONObject(tableString)));
                        }
                        // MasterDataTask runs on its own single-thread executor while this thread
                        // waits; its failures are logged, and the parsed account is still
                        // returned.
                        if (loginDataEntities.size() > 0) {
                            try {
                                MasterDataTask masterDataTask = new MasterDataTask(loginDataEntities, 0);
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                Future future = executor.submit(masterDataTask);
                                executor.shutdown();
                                try {
                                    future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e2) {
                                    ErrorLogger.log(e2);
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                // Success carries the first account; with none, including after a swallowed
                // exception, the result is a Failure with a fixed message.
                return loginDataEntities.size() > 0 ? new ApiResult.Success(loginDataEntities.get(0)) : new ApiResult.Failure("Some Error Occurred");
            }
            UserAccount userAccount = new UserAccount();
            // optInt yields 0 and optString yields "" when the keys are missing, so a body with
            // neither Table nor Status fails with an empty message.
            int status = json.optInt("Status");
            String message = json.optString("Message");
            return status == 1 ? new ApiResult.Success(userAccount) : new ApiResult.Failure(message);
        } catch (Exception e5) {
            return AppUtils.toErrorResult(e5, "Some Error Occurred");
        }
    }
}
