/*
 * API client for the smart-form screens. createRepository hands out a GarvaVioResponseParser held
 * by a Kotlin Lazy delegate, so every call returns the same parser instance. getControlDetails
 * posts template parameters with the signed-in account number as a header. uploadAttachment sends
 * one file as a multipart post, signed with the session's key, to an upload path. That path comes
 * from running AccountFetchTask on a background thread while the calling thread blocks for its
 * result.
 */
package app.garvavio.api;

import app.account3.AccountDetails;
import app.auth.ApiClient;
import app.billing.ui.AutoPayUtils;
import app.common.CommonHelper;
import app.common.SessionManager;
import app.response2.ResponseHandler;
import app.task.AccountFetchTask;
import ti.ApiCallback;
import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import kotlin.Lazy;
import app.log.ErrorLogger;
import maintenance.UserAccount;
import strings.StringResolver;

/**
 * API client for smart-form requests whose responses go through a lazily created
 * GarvaVioResponseParser.
 */
public final class PortalApiClient extends ApiClient {
   /**
    * The parser instance is built through ParserFactory and stored in the delegate, and that
    * single instance is returned by each createRepository call.
    */
   public final Lazy parser$delegate = StringResolver.lazy(ParserFactory.INSTANCE);

   public PortalApiClient(ApiCallback callback) {
      super(callback);
   }

   @Override
   public ResponseHandler createRepository() {
      return (ResponseHandler) this.parser$delegate.getValue();
   }

   public final void getControlDetails(String tag, HashMap<String, Object> params) {
      HashMap headers = new HashMap<>();
      UserAccount loginData = SessionManager.getLoginData();
      String accountNumber;
      // With no login data or no account number, the header is sent as an empty string instead of
      // being left out.
      if (loginData == null || (accountNumber = loginData.getAccountNumber()) == null) {
         accountNumber = "";
      }

      headers.put("AccountNumber", accountNumber);
      post$default(this, "https://api.portal.example/API/Dynamic/GetControlDetailsByTemplate", tag, params, null, null, false, false, 0, headers, false, false, 1784, null);
   }

   public final void uploadAttachment(String tag, File file) {
      HashMap params = new HashMap<>();
      String key;
      // A signed-in session uses its encryption key and a guest uses the pre-login key; the same
      // key goes into both the "q" parameter and the AUTH_TOKEN header.
      if (SessionManager.hasLoginData()) {
         key = SessionManager.getEncryptionKey();
      } else {
         key = SessionManager.getPreLoginEncKey();
      }

      String name = file.getName();
      params.put("q", CommonHelper.helper.buildUploadUrl(name, "Notification", key));
      HashMap headers = new HashMap<>();
      headers.put("AUTH_TOKEN", key);
      HashMap files = new HashMap<>();
      files.put("MediaName", file);
      StringBuilder builder = AutoPayUtils.newBuilder("https://web.portal.example/Portal/");
      // Resolve the upload path on a background thread and wait for it
      AccountFetchTask task = new AccountFetchTask(0);
      // A new single-thread executor is created for each upload; calling shutdown right after
      // submit lets the queued task finish while no further tasks are accepted.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      Future future = executor.submit(task);
      executor.shutdown();
      Object fetched;
      try {
         // get blocks the calling thread until the fetch ends, so the upload waits on it; an
         // interrupt or a task exception is logged and leaves the fetched value null.
         fetched = future.get();
      } catch (InterruptedException exception) {
         ErrorLogger.log(exception);
         fetched = null;
      } catch (ExecutionException exception) {
         ErrorLogger.log(exception);
         fetched = null;
      }

      // The cast needs the task to return an AccountDetails or null; any other type throws
      // ClassCastException.
      AccountDetails details = (AccountDetails) fetched;
      String url = builder.append(details != null ? details.getUploadUrl() : null).toString();
      // The file goes into the multipart body under the "MediaName" key.
      post$default(this, url == null ? "" : url, tag, null, params, files, false, false, 0, headers, false, false, 1764, null);
   }
}
