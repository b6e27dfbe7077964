/*
 * Turns raw API response text into ApiResult values and picks a parser by request tag. For five
 * tags, parseResponse passes the text, the status code and a function object to the inherited
 * parseTaggedResponse$default, and each function object calls one parse method back on this same
 * parser instance. The IPIFY_TAG case is handled inline and stores the returned address on the
 * global application object. Login parsing also writes label rows to the local database, saves a
 * timestamp preference and blocks until a MasterDataTask has run on another thread.
 * Supported-language parsing refills the shared SessionManager.callbacks list.
 */
package app.login;

import kotlin.jvm.functions.Function1;

import ck.f;

import app.account2.Language;
import app.account3.AccountInfo;
import app.account3.LabelTable;
import app.account3.Triplet;
import app.billing.ui.AppUtils;
import app.common.DateUtils;
import app.common.SessionManager;
import app.database.LabelDaoImpl;
import app.response2.ResponseHandler;
import app.task.MasterDataTask;

import com.pelnelio.scm.application.GlobalAccess;

import helpers.Helpers;

import app.log.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import text.StringUtils;

import maintenance.MaintenanceInfo;
import maintenance.UserAccount;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import checks.Preconditions;

import ui.ApiResult;

public final class LoginResponseParser extends ResponseHandler {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {

        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // A tag not listed here breaks out of the switch and reaches buildErrorResult with the
        // status code and raw text.
        switch (requestTag) {
            case "USERLOGIN_GETID":
                // Every tagged case below uses this same argument pattern and differs only in the
                // function object. That object binds this parser as its receiver, so the matching
                // parse method runs on this instance.
                return ResponseHandler.parseTaggedResponse$default(
                        this,
                        apiResponse,
                        statusCode,
                        new TokenFunction(this),
                        null,
                        8,
                        null
                );

            case "GET_MAINTAINANCE_TAG":
                return ResponseHandler.parseTaggedResponse$default(
                        this,
                        apiResponse,
                        statusCode,
                        new MaintenanceFunction(this),
                        null,
                        8,
                        null
                );

            case "LOGIN_AUTH_TAG":
                return ResponseHandler.parseTaggedResponse$default(
                        this,
                        apiResponse,
                        statusCode,
                        new LoginResponseFunction(this),
                        null,
                        8,
                        null
                );

            case "SUPPORTED_LANGUAGES":
                return ResponseHandler.parseTaggedResponse$default(
                        this,
                        apiResponse,
                        statusCode,
                        new SupportedLanguagesFunction(this),
                        null,
                        8,
                        null
                );
            case "GET_ACCOUNT_ADDRESS_TAG":
                return ResponseHandler.parseTaggedResponse$default(
                        this,
                        apiResponse,
                        statusCode,
                        new AccountAddressFunction(this),
                        null,
                        8,
                        null
                );
            case "IPIFY_TAG": {
                // Only a 2xx status counts as success. For example, 204 passes and 304 does not.
                boolean isSuccess = statusCode >= 200 && statusCode < 300;
                if (isSuccess) {
                    try {
                        JSONObject json = new JSONObject(apiResponse);
                        // optString gives an empty string when the ip key is missing, and that
                        // empty value is still stored and returned as a success.
                        String ipAddress = json.optString("ip");
                        GlobalAccess globalAccess = GlobalAccess.instance;
                        // The address is cached only when the global application is set, and it is
                        // returned either way. A non-2xx status or an unparseable body also yields
                        // Success with an empty string, so this tag never produces a Failure.
                        if (globalAccess != null) {
                            globalAccess.ipAddress = ipAddress;
                        }
                        return new ApiResult.Success(ipAddress);
                    } catch (Exception e) {
                        return new ApiResult.Success("");
                    }
                } else {
                    return new ApiResult.Success("");
                }
            }
            default:
                break;
        }

        return buildErrorResult(statusCode, apiResponse);
    }

    /**
     * Adapts parseSupportedLanguages to a one-argument function. The constructor records this
     * parser as the receiver along with name and signature strings, and invoke casts the receiver
     * back to LoginResponseParser and the argument to String.
     */
    public static final class SupportedLanguagesFunction
            extends f
            implements Function1 {

        @Override
        public Object invoke(Object p1) {
            return ((LoginResponseParser) this.receiver).parseSupportedLanguages((String) p1);
        }

        public SupportedLanguagesFunction(
                Object p0) {
            super(1, p0, LoginResponseParser.class, "parseSupportedLanguages", "parseSupportedLanguages(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);

        }


    }

    /**
     * Same adapter shape as SupportedLanguagesFunction, bound to parseLoginResponse.
     */
    public static final class LoginResponseFunction
            extends f
            implements Function1 {

        @Override
        public Object invoke(Object p1) {
            return ((LoginResponseParser) this.receiver).parseLoginResponse((String) p1);
        }

        public LoginResponseFunction(
                Object p0) {
            super(1, p0, LoginResponseParser.class, "parseLoginResponse", "parseLoginResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);

        }

    }

    /**
     * Same adapter shape, bound to parseAccountAddressData.
     */
    public static final class AccountAddressFunction
            extends f
            implements Function1 {

        @Override
        public Object invoke(Object p1) {

            return ((LoginResponseParser) this.receiver).parseAccountAddressData((String) p1);

        }

        public AccountAddressFunction(
                Object p0) {
            super(1, p0, LoginResponseParser.class, "parseAccountAddressData", "parseAccountAddressData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);

        }


    }

    /**
     * Same adapter shape, bound to parseMaintainanceData.
     */
    public static final class MaintenanceFunction
            extends f
            implements Function1 {

        @Override
        public Object invoke(Object p1) {
            return ((LoginResponseParser) this.receiver).parseMaintainanceData((String) p1);
        }

        public MaintenanceFunction(
                Object p0) {
            super(1, p0, LoginResponseParser.class, "parseMaintainanceData", "parseMaintainanceData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);

        }


    }

    /**
     * Same adapter shape, bound to parseTokenData.
     */
    public static final class TokenFunction
            extends f
            implements Function1 {

        @Override
        public Object invoke(Object p1) {
            return ((LoginResponseParser) this.receiver).parseTokenData((String) p1);
        }

        public TokenFunction(Object p0) {
            super(1, p0, LoginResponseParser.class, "parseTokenData", "parseTokenData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);

        }

    }

    /**
     * Maps tokenId, key and encryptionKey into the first, second and third slots of a Triplet.
     * Because optString turns missing keys into empty strings, a malformed body is what leads to
     * the Failure.
     */
    public ApiResult<Triplet> parseTokenData(String apiResponse) {
        try {

            JSONObject token = new JSONObject(apiResponse);
            Triplet info = new Triplet();
            info.first = token.optString("tokenId");
            info.second = token.optString("key");
            // The salt value is read but not kept.
            token.optString("saltValue");
            info.third = token.optString("encryptionKey");
            return new ApiResult.Success(info);
        } catch (Exception exp) {
            return new ApiResult.Failure("Some Error Occurred");
        }

    }

    /**
     * Leaves field mapping to MaintenanceInfo.CREATOR.fromJson. Any exception, including one
     * thrown by that mapping, becomes the generic Failure.
     */
    public ApiResult<MaintenanceInfo> parseMaintainanceData(String apiResponse) {

        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            return new ApiResult.Success(MaintenanceInfo.CREATOR.fromJson(jsonObject));
        } catch (Exception ex) {
            return new ApiResult.Failure("Some Error Occurred");
        }
    }


    /**
     * Stores any multilingual labels from Table2 first, then builds UserAccount entries from Table
     * and returns only the first one. An empty body, or a Table that yields no entries, ends in
     * Failure.
     */
    public ApiResult<UserAccount> parseLoginResponse(String apiResponse) {
        List<UserAccount> loginDataEntities = new ArrayList<>();
        // The comparison against the empty string ignores case. An empty body skips all parsing
        // and falls through to the Failure at the end.
        if (!StringUtils.equals(apiResponse, "", true) && apiResponse != null) {

            try {
                JSONObject loginResponse = new JSONObject(apiResponse);
                // optString yields an empty string when Table2 is absent, so label storage is
                // skipped and login parsing still goes ahead.
                String multilingualString = loginResponse.optString("Table2");

                if (multilingualString.length() > 0) {


                    // The tokenizer is used only to check the value type. A Table2 that is an
                    // object or a scalar is ignored, and only an array is parsed again and stored.
                    Object multilingualJsonTokenizer = new JSONTokener(multilingualString).nextValue();
                    Preconditions.checkNotNullParameter("Multilingual ....." + multilingualJsonTokenizer, "msg");
                    Preconditions.checkNotNull(GlobalAccess.instance);

                    JSONArray multilingualJsonArray = null;
                    if (multilingualJsonTokenizer instanceof JSONArray) {
                        multilingualJsonArray = new JSONArray(multilingualString);

                        if (multilingualJsonArray.length() > 0) {
                            List<LabelTable> multiLingualList = new ArrayList<>();
                            // Each element maps to one LabelTable. optJSONObject gives null for a
                            // non-object element, and that null is passed to LabelTable.fromJson
                            // as it is.
                            for (int i = 0, size = multilingualJsonArray.length(); i < size; i++) {
                                JSONObject report = multilingualJsonArray.optJSONObject(i);
                                multiLingualList.add(LabelTable.fromJson(report));
                            }

                            ((LabelDaoImpl) GlobalAccess.instance.getDatabase().labelDao()).insertLabels(multiLingualList);
                            // The refresh time is saved as a UTC string in MM/dd/yyyy HH:mm:ss
                            // form, and only after the labels have been inserted.
                            Helpers.savePreference("multilingualupdate", DateUtils.INSTANCE.getFormatUtcNow("MM/dd/yyyy HH:mm:ss"), null, 4);
                            Preconditions.checkNotNull(GlobalAccess.instance);
                        }

                    }


                }

                // Unlike optString above, getString throws when Table is missing. The outer catch
                // then leaves the list empty and the method returns Failure, while labels already
                // stored from Table2 stay in the database.
                String loginJson = loginResponse.getString("Table");


                // Table may hold an array of accounts or a single account object, and both shapes
                // end up in the same list. Any other value adds nothing.
                Object json = new JSONTokener(loginJson).nextValue();
                if (json instanceof JSONArray) {
                    JSONArray loginJsonArray = new JSONArray(loginJson);

                    if (loginJsonArray.length() > 0) {
                        for (int i = 0, size = loginJsonArray.length(); i < size; i++) {
                            // getJSONObject throws on a non-object element. That skips the
                            // remaining elements and the master-data task, but entries added
                            // before it remain, so the first one is still returned.
                            JSONObject report = loginJsonArray.getJSONObject(i);
                            loginDataEntities.add(UserAccount.fromJson(report));
                        }
                    }


                } else if (json instanceof JSONObject) {
                    loginDataEntities.add(UserAccount.fromJson(new JSONObject(loginJson)));
                }


                if (loginDataEntities.size() > 0) {
                    try {
                        // The task receives the whole account list and 0. The single-thread
                        // executor is shut down right after submit, which still lets the submitted
                        // task run to completion.
                        MasterDataTask fetchAsync = new MasterDataTask(loginDataEntities, 0);
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        Future<?> future = executorService.submit(fetchAsync);
                        executorService.shutdown();
                        try {
                            // future.get blocks the calling thread until the task ends, so the
                            // result is returned only after master-data handling finishes. Its
                            // failures are logged and do not change the result.
                            future.get();
                        } catch (InterruptedException | ExecutionException e) {
                            ErrorLogger.log(e);
                        }

                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }

                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }


        // Only the first parsed account is returned even when Table held several. The others go
        // only to the master-data task.
        if (loginDataEntities.size() > 0) {
            return new ApiResult.Success<>(loginDataEntities.get(0));
        }

        return new ApiResult.Failure("Some Error Occurred");

    }

    /**
     * Refills the shared SessionManager.callbacks list from ObjGetAllLanguageList and returns that
     * shared list object itself. Later changes to the list therefore show through the returned
     * result.
     */
    public ApiResult<List<Language>> parseSupportedLanguages(String apiResponse) {

        try {
            JSONObject contacts = new JSONObject(apiResponse);
            // Clearing happens only after the body has parsed as a JSON object. A malformed body
            // therefore returns Failure and leaves the previous list as it was.
            SessionManager.callbacks.clear();
            JSONArray phoneNumbers = contacts.optJSONArray("ObjGetAllLanguageList");
            // A missing or non-array key is treated as an empty array. The result is Success with
            // an empty list.
            if (null == phoneNumbers) {
                phoneNumbers = new JSONArray();
            }
            List<Language> trends = new ArrayList<>(0);

            for (int index = 0, length = phoneNumbers.length(); index < length; index++) {

                // Non-object entries are skipped rather than causing a failure. Missing code or
                // name fields become empty strings.
                if (phoneNumbers.opt(index) instanceof JSONObject) {
                    JSONObject jsonObject = phoneNumbers.optJSONObject(index);
                    Language language = new Language();
                    language.languageCode = jsonObject.optString("LanguageCode");
                    language.languageName = jsonObject.optString("LanguageName");
                    // The description is read but not kept.
                    jsonObject.optString("LanguageDescription");

                    trends.add(language);

                }
            }

            SessionManager.callbacks.addAll(trends);

            return new ApiResult.Success(SessionManager.callbacks);
        } catch (Exception exp) {
            return new ApiResult.Failure("Some Error Occurred");
        }


    }

    /**
     * Collects Table1 rows as AccountInfo and lets Helpers.prepareAccountList act on the list
     * before it is returned. Any exception goes through AppUtils.toErrorResult instead of a plain
     * Failure.
     */
    public ApiResult<List<AccountInfo>> parseAccountAddressData(String jsonResponse) {
        try {

            ArrayList accountInfoList = new ArrayList();

            JSONObject jsonObject = new JSONObject(jsonResponse);

            JSONArray jsonArray = jsonObject.optJSONArray("Table1");


            // A missing Table1 yields Success with an empty list, after that list has been passed
            // through preparation.
            if (jsonArray != null) {
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    // optJSONObject gives null for a non-object row, and that null reaches
                    // AccountInfo.fromJson.
                    JSONObject item = jsonArray.optJSONObject(i);
                    accountInfoList.add(AccountInfo.fromJson(item));
                }
            }
            Helpers.prepareAccountList(accountInfoList);
            return new ApiResult.Success(accountInfoList);
        } catch (Exception exp) {
            return AppUtils.toErrorResult(exp, "Some Error Occurred");
        }
    }
}
