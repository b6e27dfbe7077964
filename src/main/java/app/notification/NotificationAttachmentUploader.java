/*
 * Uploads a notification attachment as a multipart form post. The constructor sets up a deferred
 * NotificationApiParser, which createRepository hands to the ApiClient base class to read replies.
 * uploadAttachment picks the session key and builds the query, form and header maps. It then
 * blocks while account details are fetched on a separate thread to complete the upload URL, and
 * finally posts through post$default.
 */
package app.notification;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountDetails;

import app.auth.ApiClient;

import app.billing.ui.AutoPayUtils;

import app.common.CommonHelper;
import app.common.SessionManager;

import app.response2.ResponseHandler;

import app.task.AccountFetchTask;

import kotlin.jvm.internal.Lambda;

import checks.Preconditions;

import ti.ApiCallback;

import strings.StringResolver;

import kotlin.jvm.functions.Function0;

import common.value.Lazy;

import app.log.ErrorLogger;

public final class NotificationAttachmentUploader extends ApiClient {
   /**
    * Holds the deferred parser; its value comes from ParserFactory.INSTANCE, whose invoke creates
    * a NotificationApiParser.
    */
   public final Lazy parser$delegate;

   public NotificationAttachmentUploader(ApiCallback callback) {
      super(callback);
      this.parser$delegate = StringResolver.lazy(NotificationAttachmentUploader.ParserFactory.INSTANCE);
   }

   @Override
   public ResponseHandler createRepository() {
      return (ResponseHandler)this.parser$delegate.getValue();
   }

   /**
    * file must be non-null, since its name is read first; path is passed to the post unchanged,
    * next to the built URL.
    */
   public final void uploadAttachment(String path, File file) {
      Map headers = new HashMap();
      String sessionEnc;
      // A logged-in session uses its encryption key, otherwise the pre-login key is used; the same
      // value goes into the upload query and the AUTH_TOKEN header.
      if (SessionManager.INSTANCE.hasLoginData()) {
         sessionEnc = SessionManager.getEncryptionKey();
      } else {
         sessionEnc = SessionManager.getPreLoginEncKey();
      }

      CommonHelper.AppHelper helper = CommonHelper.helper;
      String fileName = file.getName();
      Preconditions.checkNotNullExpressionValue(fileName, "file.name");
      Map params = new HashMap();
      params.put("q", helper.buildUploadUrl(fileName, "Notification", sessionEnc));
      Map formDataRequest = new HashMap();
      formDataRequest.put("attachment", file);
      headers.put("AUTH_TOKEN", sessionEnc);
      StringBuilder urlBuilder = AutoPayUtils.newBuilder("https://customerportal.city.example/Portal/");
      // the account details supply the path that completes the base URL
      AccountFetchTask task = new AccountFetchTask(0);
      // f.get() below blocks the calling thread until the fetch finishes. Calling shutdown right
      // after submit lets that one task run while the executor accepts no more work, so its thread
      // ends when the task is done.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      Future f = executor.submit(task);
      executor.shutdown();

      Object account;
      try {
         account = f.get();
      } catch (InterruptedException e) {
         ErrorLogger.log(e);
         account = null;
      } catch (ExecutionException e) {
         ErrorLogger.log(e);
         account = null;
      }

      AccountDetails accountDetails = (AccountDetails)account;
      // With no account details, nothing is appended and the base URL is used alone.
      String url = urlBuilder.append(accountDetails != null ? accountDetails.getUploadUrl() : "").toString();
      // The URL, path, query map, form data and headers are passed through; the other arguments
      // are passed exactly as written.
      ApiClient.post$default(this, url != null ? url : "", path, null, params, formDataRequest, false, false, 0, headers, false, false, 1764, null);
   }

   /**
    * Supplies the parser for the deferred delegate; the single INSTANCE is what the constructor
    * passes in.
    */
   public static final class ParserFactory extends Lambda implements Function0 {
      public static final NotificationAttachmentUploader.ParserFactory INSTANCE = new NotificationAttachmentUploader.ParserFactory();

      public ParserFactory() {
         super(0);
      }

      @Override
      public Object invoke() {
         return new NotificationApiParser();
      }
   }
}
