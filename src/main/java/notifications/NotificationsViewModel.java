/*
 * Holds the state of a notifications screen and sends requests that change several messages at
 * once. trashMessages, saveMessages and deleteMessages each build a parameter map from the stored
 * language preference, the current user and an account looked up on a worker thread. Each then
 * sends the map through the lazily obtained NotificationAttachmentUploader under the
 * UPDATE_NOTIFICATIONS_DETAIL tag. Replies come back through onResult, which routes each
 * successful payload by its request tag into one of five LiveData fields and turns every failure
 * into a ResultEvent on the inherited events stream.
 */
package notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import common.value.Lazy;
import lazyinit.LazyInit;
import app.log.ErrorLogger;
import app.messages.Message;
import app.messages.NotificationsData;
import app.notification.NotificationAttachmentUploader;
import app.response2.ResultEvent;
import ui.ApiResult;
import session.SessionManager;
import app.task.QueryTask;
import maintenance.UserAccount;
import app.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;

public final class NotificationsViewModel extends BaseViewModel {

    /**
     * Built on first use by RepositoryProvider, which passes this view model to the uploader;
     * every send below reaches it through getRepository.
     */
    public final Lazy<NotificationAttachmentUploader> repository =
            LazyInit.create(new RepositoryProvider());

    /**
     * Each LiveData below is set only by onResult, one per success tag; observers see nothing
     * until that tag first succeeds with a payload of the expected type.
     */
    public final MutableLiveData<NotificationsData> notificationsLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Message>> notificationsListLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> updateDetailLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> attachmentUploadLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> messageReplyLiveData = new MutableLiveData<>();

    private final class RepositoryProvider extends Lambda<NotificationAttachmentUploader> implements Function0<NotificationAttachmentUploader> {

        RepositoryProvider() {
            super(0);
        }

        @Override
        public NotificationAttachmentUploader invoke() {
            // Uses the enclosing instance, which is why this provider is an inner class rather
            // than a shared static one like the repositories' parser providers.
            return new NotificationAttachmentUploader(NotificationsViewModel.this);
        }
    }

    public final NotificationAttachmentUploader getRepository() {
        return repository.getValue();
    }

    /**
     * setValue is the main-thread LiveData setter, so this method has to run on the main thread. A
     * success with a null tag is dropped and unknown tags are ignored. A payload of the wrong type
     * leaves its LiveData unchanged rather than throwing.
     */
    @Override
    public void onResult(@Nullable String requestTag, @NonNull ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            if (requestTag == null) return;
            
            switch (requestTag) {
                case "GET_NOTIFICATIONS":
                    Object data1 = ((ApiResult.Success<?>) result).data;
                    if (data1 instanceof NotificationsData) {
                        notificationsLiveData.setValue((NotificationsData) data1);
                    }
                    break;
                case "GET_NOTIFICATIONS_DETAIL":
                    Object data2 = ((ApiResult.Success<?>) result).data;
                    if (data2 instanceof List) {
                        // Only List itself is checked; the cast to List<Message> is unchecked, so
                        // element types are not verified here.
                        notificationsListLiveData.setValue((List<Message>) data2);
                    }
                    break;
                case "UPDATE_NOTIFICATIONS_DETAIL":
                    Object data3 = ((ApiResult.Success<?>) result).data;
                    if (data3 instanceof String) {
                        updateDetailLiveData.setValue((String) data3);
                    }
                    break;
                case "UPLOAD_ATTACHMENT":
                    Object data4 = ((ApiResult.Success<?>) result).data;
                    if (data4 instanceof String) {
                        attachmentUploadLiveData.setValue((String) data4);
                    }
                    break;
                case "POST_MESSAGE_REPLY":
                    Object data5 = ((ApiResult.Success<?>) result).data;
                    if (data5 instanceof String) {
                        messageReplyLiveData.setValue((String) data5);
                    }
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            // The tag may be null here, unlike on the success path, and is passed on as is with
            // the failure's message and code.
            ApiResult.Failure failure = (ApiResult.Failure) result;
            events.setValue(new ResultEvent(requestTag, failure.message, failure.code));
        }
    }

    /**
     * Moves messages to the trash or takes them out of it.
     * @param messageId JSONArray of message IDs.
     * @param isTrashed whether the messages are marked as trashed.
     */
    public final void trashMessages(@NonNull JSONArray messageId, boolean isTrashed) {
        // Every field of the map is filled even when lookups fail: UserID falls back to an empty
        // string for a missing user or user id, and AccountNumber stays empty unless the account
        // lookup returns an account with a number.
        NotificationAttachmentUploader uploader = getRepository();
        HashMap map = new HashMap<>();
        Object taskResult = null;
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo user = SessionManager.getCurrentUser();
        String accountNumber = "";
        String userId;
        if (user == null || (userId = user.getUserId()) == null) {
            userId = "";
        }
        map.put("UserID", userId);
        // Looks up the current account on a worker thread and waits for it
        QueryTask task = QueryTask.userInstance;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        // shutdown only stops new submissions; the task already submitted still runs, and the
        // single thread ends once it finishes.
        service.shutdown();
        try {
            // Blocks the calling thread until the lookup ends; an interruption or a task exception
            // is logged and leaves taskResult null, so AccountNumber is sent empty.
            taskResult = future.get();
        } catch (InterruptedException e1) {
            ErrorLogger.log(e1);
        } catch (ExecutionException e1) {
            ErrorLogger.log(e1);
        }
        UserAccount account = (UserAccount) taskResult;
        if (account != null) {
            String number = account.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        map.put("AccountNumber", accountNumber);
        map.put("MessageId", messageId);
        // Example: isTrashed true sends IsTrashed "1" and false sends "0"; the server receives a
        // string, not a boolean.
        map.put("IsTrashed", isTrashed ? "1" : "0");
        // Sent under the tag handled by onResult, so the reply's String payload lands in
        // updateDetailLiveData, where a trash, save or delete reply cannot be told apart.
        ApiClient.sendRequest(uploader, "https://service.example/API/Notification/UpdateMessageDetails",
                "UPDATE_NOTIFICATIONS_DETAIL", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Save messages.
     * @param messageId JSONArray of message IDs.
     * @param isSaved whether the messages are marked as saved.
     */
    public final void saveMessages(@NonNull JSONArray messageId, boolean isSaved) {
        // Same map-building steps as trashMessages; only the last flag differs, IsSaved instead of
        // IsTrashed, so a change to the shared parameters must be made in all three methods.
        NotificationAttachmentUploader uploader = getRepository();
        HashMap map = new HashMap<>();
        Object taskResult = null;
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo user = SessionManager.getCurrentUser();
        String accountNumber = "";
        String userId;
        if (user == null || (userId = user.getUserId()) == null) {
            userId = "";
        }
        map.put("UserID", userId);
        // Looks up the current account on a worker thread and waits for it
        QueryTask task = QueryTask.userInstance;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.shutdown();
        try {
            taskResult = future.get();
        } catch (InterruptedException e1) {
            ErrorLogger.log(e1);
        } catch (ExecutionException e1) {
            ErrorLogger.log(e1);
        }
        UserAccount account = (UserAccount) taskResult;
        if (account != null) {
            String number = account.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        map.put("AccountNumber", accountNumber);
        map.put("MessageId", messageId);
        // Example: isSaved false sends IsSaved "0"; the message ids go as the JSONArray itself,
        // not as a joined string.
        map.put("IsSaved", isSaved ? "1" : "0");
        ApiClient.sendRequest(uploader, "https://service.example/API/Notification/UpdateMessageDetails",
                "UPDATE_NOTIFICATIONS_DETAIL", map, null, null, false, false, 0, null, false, false, 2040, null);
    }
    
    /**
     * Delete messages.
     * @param messageId JSONArray of message IDs.
     */
    public final void deleteMessages(@NonNull JSONArray messageId) {
        // Built like trashMessages, but it takes no flag: every delete sends IsDelete "1" together
        // with IsSaved "0".
        NotificationAttachmentUploader uploader = getRepository();
        HashMap map = new HashMap<>();
        Object taskResult = null;
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo user = SessionManager.getCurrentUser();
        String accountNumber = "";
        String userId;
        if (user == null || (userId = user.getUserId()) == null) {
            userId = "";
        }
        map.put("UserID", userId);
        // Looks up the current account on a worker thread and waits for it
        QueryTask task = QueryTask.userInstance;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.shutdown();
        try {
            taskResult = future.get();
        } catch (InterruptedException e1) {
            ErrorLogger.log(e1);
        } catch (ExecutionException e1) {
            ErrorLogger.log(e1);
        }
        UserAccount account = (UserAccount) taskResult;
        if (account != null) {
            String number = account.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        map.put("AccountNumber", accountNumber);
        map.put("MessageId", messageId);
        // IsSaved is forced to "0" alongside the delete flag on every call, whatever the messages'
        // current saved state.
        map.put("IsDelete", "1");
        map.put("IsSaved", "0");
        ApiClient.sendRequest(uploader, "https://service.example/API/Notification/UpdateMessageDetails",
                "UPDATE_NOTIFICATIONS_DETAIL", map, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
