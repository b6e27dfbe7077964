/*
 * onCreate turns the argument JSON into message and copies its trash and saved flags.
 * onViewCreated binds the views and starts loadThread. Answers come back through the LiveData
 * observers that setObservers registers on the view model. refreshActions draws the buttons from
 * isInTrash and isSaved. pendingAction and replyDraft keep enough of the last request that
 * onActionComplete can send it again after a failure. A reply runs submit, then
 * uploadReplyAttachment, then sendReply. setObservers reads viewModel, so initViewModel must run
 * before it.
 */
package app.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.sus.scm_cosd.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.common.DialogHelper;
import app.common.ModuleIcons;
import app.common.ScmAlertDialog;
import app.ixneren.ResultObserver;
import app.messages.Attachment;
import app.messages.Message;
import app.ui.BaseFragment;
import app.ui.ItemsCallback;
import app.ui.ToolbarBuilder;
import media.AttachmentData;
import notifications.NotificationsViewModel;
import session.SessionManager;
import ui.adapter.delegate.MultiTypeAdapter;

/**
 * One message of the inbox with its thread (the message and the replies to it) and their
 * attachments. The message comes as JSON under "com.pelnelio.scm_MESSAGE" (the list's row);
 * the thread is loaded under GET_NOTIFICATIONS_DETAIL. From here the message is starred or
 * unstarred, moved to the trash, put back or deleted for good (UPDATE_NOTIFICATIONS_DETAIL,
 * pendingAction tells which), and answered through the reply sheet (AttachmentSheetController):
 * the first attachment is uploaded first (UPLOAD_ATTACHMENT), then the reply goes out
 * (POST_MESSAGE_REPLY).
 */
public final class MessageDetailFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /** Request code of the media picker opened from the reply sheet. */
    public static final int PICK_ATTACHMENT = 1004;

    /**
     * Filled in onCreate and read by every request for its messageId and messageDetailId.
     */
    public Message message;
    public NotificationsViewModel viewModel;
    /**
     * Start from the message's flags. The buttons follow these fields, not message, so a change in
     * state must be written here and redrawn with refreshActions.
     */
    public boolean isInTrash;
    public boolean isSaved;
    /** The update under way: "save", "unsave", "trash", "trash_putback" or "delete". */
    public String pendingAction = "";
    /**
     * The thread the adapter shows; the adapter is built on this list in onViewCreated.
     */
    public final ArrayList<Message> messageItems = new ArrayList<>();
    public RecyclerView.Adapter messageAdapter;
    public AttachmentSheetController attachmentSheet;
    public final AttachmentSheetController.Callbacks attachmentCallbacks = new ReplyCallbacks();
    /** The reply being sent: its text and attachments. */
    public Message replyDraft;
    /** The video being downloaded. */
    public Uri downloadPath;
    /**
     * Set when the sheet asks for files and given the picked items in onActivityResult; it stays
     * set after that.
     */
    public ItemsCallback pickerTarget;
    /**
     * Views by id; cleared with the view, so a new layout is looked up afresh.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String json = arguments != null ? arguments.getString("com.pelnelio.scm_MESSAGE") : null;
        // A missing argument parses an empty object. Malformed JSON throws here, and the catch
        // falls back to parsing an empty object.
        try {
            this.message = Message.parse(json != null ? new JSONObject(json) : new JSONObject());
        } catch (Exception e) {
            this.message = Message.parse(new JSONObject());
        }
        // Copied once here; refreshActions reads these fields from then on.
        this.isInTrash = this.message.isTrashed;
        this.isSaved = this.message.isSaved;
    }

    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @Override
    public void setObservers() {
        // Each LiveData gets its own observer; the observer classes are shared and told apart by
        // their second argument.
        this.viewModel.notificationsListLiveData.observe(this, new MessageListObserver(this, 0));
        this.viewModel.messageReplyLiveData.observe(this, new MessageListObserver(this, 1));
        this.viewModel.updateDetailLiveData.observe(this, new MessageStateObserver(this, 0));
        this.viewModel.events.observe(this, new MessageStateObserver(this, 1));
        this.viewModel.attachmentUploadLiveData.observe(this, new ResultObserver(this, 5));
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The toolbar title is the module title found under "INBOX".
        return BaseFragment.buildToolbarPage$default(this, ModuleIcons.instance.getModuleTitle("INBOX"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView subject = (TextView) findViewCached(R.id.tvMessageTitle);
        if (subject != null) {
            subject.setText(this.message.subject);
        }
        RecyclerView thread = (RecyclerView) findViewCached(R.id.rcvMessages);
        // The adapter is created even when the list view is missing, so messageAdapter is never
        // null after this point.
        this.messageAdapter = new MultiTypeAdapter(this.messageItems, new AttachmentOpenListener(this));
        if (thread != null) {
            thread.setLayoutManager(new LinearLayoutManager(getContext()));
            thread.setAdapter(this.messageAdapter);
        }
        View sheet = findViewCached(R.id.llReplySheet);
        if (sheet != null) {
            // The reply sheet starts collapsed; ReplyCallbacks.dismiss collapses it again.
            this.attachmentSheet = new AttachmentSheetController(sheet, null, 2);
            this.attachmentSheet.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View reply = findViewCached(R.id.btnReply);
        if (reply != null) {
            // Reply and restore share MessageActionClickListener, told apart by 1 and 0.
            reply.setOnClickListener(new MessageActionClickListener(this, 1));
        }
        View restore = findViewCached(R.id.icRestore);
        if (restore != null) {
            restore.setOnClickListener(new MessageActionClickListener(this, 0));
        }
        View delete = findViewCached(R.id.icDelete);
        if (delete != null) {
            delete.setOnClickListener(new DeleteConfirmClickListener(this, 0));
        }
        View save = findViewCached(R.id.icSave);
        if (save != null) {
            save.setOnClickListener(new MessageClickListener(this, 0));
        }
        // The buttons are drawn from the flags set in onCreate before the thread request starts.
        refreshActions();
        loadThread();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here keeps a recreated view from getting views of the
        // destroyed one.
        clearViews();
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns null before the view exists, after it is gone, and for an id not in the layout.
     * Misses aren't cached, so a later call tries again.
     */
    public View findViewCached(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    /** The star stands for a saved message; a trashed message shows put-back instead. */
    public final void refreshActions() {
        // Cast to TextView, so icSave must be a TextView in the layout.
        TextView save = (TextView) findViewCached(R.id.icSave);
        if (save != null) {
            save.setVisibility(this.isInTrash ? View.GONE : View.VISIBLE);
            // The text is always the same string; only the selected state changes with isSaved.
            save.setSelected(this.isSaved);
            save.setText(getString(R.string.scm_star_blank));
        }
        View restore = findViewCached(R.id.icRestore);
        if (restore != null) {
            restore.setVisibility(this.isInTrash ? View.VISIBLE : View.GONE);
        }
        View reply = findViewCached(R.id.btnReply);
        if (reply != null) {
            // Reply follows the star: it is hidden for a trashed message.
            reply.setVisibility(this.isInTrash ? View.GONE : View.VISIBLE);
        }
    }

    /** The star: saves or unsaves the message. */
    public final void onActionClick() {
        // Example: isSaved false gives pendingAction "save" and saveMessages(ids, true). isSaved
        // itself isn't changed here. Setting pendingAction first lets a retry replay the same
        // request.
        this.pendingAction = this.isSaved ? "unsave" : "save";
        // The request takes an array, here always holding this one message's id.
        JSONArray ids = new JSONArray();
        ids.put(this.message.messageId);
        dismissKeyboard();
        showProgress();
        this.viewModel.saveMessages(ids, !this.isSaved);
    }

    /** Sends again the request a failure names (retry of a snackbar or the no-connection dialog). */
    public final void onActionComplete(String requestTag) {
        // Each tag matches the one its request was sent under; an unknown tag sends nothing.
        if ("GET_NOTIFICATIONS_DETAIL".equals(requestTag)) {
            loadThread();
        } else if ("POST_MESSAGE_REPLY".equals(requestTag)) {
            sendReply();
        } else if ("UPLOAD_ATTACHMENT".equals(requestTag)) {
            uploadReplyAttachment();
        } else if ("UPDATE_NOTIFICATIONS_DETAIL".equals(requestTag)) {
            // The update is rebuilt from pendingAction: "save" sends true and "unsave" sends
            // false, while the other three choose trash, put back or delete.
            JSONArray ids = new JSONArray();
            ids.put(this.message.messageId);
            switch (this.pendingAction) {
                case "save":
                case "unsave":
                    this.viewModel.saveMessages(ids, "save".equals(this.pendingAction));
                    break;
                case "trash":
                    this.viewModel.trashMessages(ids, true);
                    break;
                case "trash_putback":
                    this.viewModel.trashMessages(ids, false);
                    break;
                case "delete":
                    this.viewModel.deleteMessages(ids);
                    break;
                // An empty or unknown pendingAction sends nothing.
                default:
            }
        }
    }

    public final void hideProgress() {
        dismissDialog();
    }

    /** Shows the outcome of a trash, put-back or delete; OK leaves the screen. */
    public final void showStatusMessage(String text) {
        // Nothing is shown while the fragment has no activity.
        Activity activity = getActivity();
        if (activity != null) {
            DialogHelper.Companion.showAlert(ScmAlertDialog.helper, text, activity, null, false, null,
                    new MessageClickListener(this, 1), null, null, null, null, false, 2012);
        }
    }

    /** Loads the message's thread with its attachments. */
    public final void loadThread() {
        HashMap<String, Object> map = new HashMap<>();
        // The stored language code, or "EN" when none is stored.
        map.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // userId gives an empty string when there is no current account.
        map.put("UserID", userId());
        map.put("MessageId", this.message.messageId);
        map.put("MessageDetailId", this.message.messageDetailId);
        showProgress();
        // Sent under the tag GET_NOTIFICATIONS_DETAIL, the same tag that onActionComplete retries.
        ApiClient.request$default(this.viewModel.getRepository(), "https://api.utility.example/API/Notification/GetMessageDetails",
                "GET_NOTIFICATIONS_DETAIL", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /** Sends the reply draft; its first attachment, when there is one, carries the uploaded file name. */
    public final void sendReply() {
        Message draft = this.replyDraft;
        // replyDraft stays null until the sheet submits; without it no request goes out.
        if (draft == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("UserID", userId());
        map.put("MessageId", this.message.messageId);
        map.put("MessageDetailId", this.message.messageDetailId);
        map.put("MessageBody", draft.body);
        // Only the first attachment's file name is sent, or "" when there is none. For example, a
        // draft with two files sends the first one's name.
        map.put("AttachmentName", draft.attachments.isEmpty() ? "" : draft.attachments.get(0).fileName);
        showProgress();
        ApiClient.request$default(this.viewModel.getRepository(), "https://api.utility.example/API/Notification/SendReplyMessage",
                "POST_MESSAGE_REPLY", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /** Uploads the first attachment of the draft; the upload's answer then sends the reply. */
    public final void uploadReplyAttachment() {
        Message draft = this.replyDraft;
        // No draft or no attachments skips the upload and goes straight to sendReply, which itself
        // returns when there is no draft.
        if (draft == null || draft.attachments.isEmpty()) {
            sendReply();
            return;
        }
        showProgress();
        // The first attachment's label is taken as the local file path to upload.
        this.viewModel.getRepository().uploadAttachment("UPLOAD_ATTACHMENT", new File(draft.attachments.get(0).label));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four must hold: the picker's request code, an OK result, data present and a target
        // waiting.
        if (requestCode == PICK_ATTACHMENT && resultCode == Activity.RESULT_OK && data != null && this.pickerTarget != null) {
            ArrayList<AttachmentData> picked = data.getParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA);
            // A result without the media extra still reaches the target, as an empty list.
            this.pickerTarget.onItemsLoaded(picked != null ? picked : new ArrayList<>());
        }
    }

    private String userId() {
        AccountInfo account = SessionManager.getCurrentAccount();
        String id = account != null ? account.getUserId() : null;
        // Empty when there is no current account or the account has no user id.
        return id != null ? id : "";
    }

    /** What the reply sheet asks of this screen. */
    private final class ReplyCallbacks implements AttachmentSheetController.Callbacks {
        @Override
        public void attach(ItemsCallback itemsCallback) {
            // The target is stored first, so it is set even when there is no context to open the
            // picker.
            pickerTarget = itemsCallback;
            if (getContext() != null) {
                startActivityForResult(new Intent(getContext(), MediaPickerActivity.class), PICK_ATTACHMENT);
            }
        }

        @Override
        public boolean canDismiss() {
            AttachmentSheetController sheet = attachmentSheet;
            // The sheet may close only with no attachments and text that is blank after trim; for
            // example, "  " counts as empty.
            return sheet == null || (sheet.attachments.isEmpty() && String.valueOf(sheet.inputField.getText()).trim().isEmpty());
        }

        @Override
        public void dismiss() {
            if (attachmentSheet != null) {
                attachmentSheet.collapse();
            }
        }

        @Override
        public void onAttachmentSelected(Attachment attachment) {
            // Hands the tapped attachment to a new AttachmentOpenListener, the same class the
            // thread's adapter gets.
            new AttachmentOpenListener(MessageDetailFragment.this).onPaymentAdded(attachment);
        }

        @Override
        public void submit(String text, ArrayList<Attachment> attachments) {
            Message draft = new Message();
            draft.body = text;
            // The attachments are copied into a new list, so later changes to the sheet's list
            // don't alter the draft.
            draft.attachments = new ArrayList<>(attachments);
            // Each submit replaces the earlier draft, and a retry uses whatever draft is current.
            replyDraft = draft;
            dismissKeyboard();
            uploadReplyAttachment();
        }
    }
}
