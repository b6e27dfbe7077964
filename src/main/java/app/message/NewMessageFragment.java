/*
 * Builds the contact form's five inputs once the view exists, fills the service account from the
 * stored accounts and asks for the topics, whose arrival through the topics observer fills the
 * topic menu. Choices come back by two routes: itemListener writes the picked topic into its
 * field, and onActivityResult takes the chosen address or the picked media by request code.
 * Attachments collect in one list shared by the adapter, the label refresh and the send step. View
 * lookups go through a cache that is emptied when the view is destroyed. submitMessage then reads
 * the fields, the chosen topic and the account into one request map.
 */
package app.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.sus.scm_cosd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.chooser.BankOption;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.common.ModuleIcons;
import app.inputs.ValidatedTextInput;
import app.input.InputResult;
import app.log.ErrorLogger;
import app.messages.Attachment;
import app.reason.ReasonCatalog;
import app.reason.ReasonItem;
import app.service.tracking.ServiceTrackingViewModel;
import app.task.DatabaseQueryTask;
import app.ui.BaseFragment;
import app.ui.ItemsCallback;
import app.ui.ToolbarBuilder;
import attachments.AttachmentAdapter;
import common.value.Lazy;
import media.AttachmentData;
import notifications.NotificationsViewModel;
import outage.TaggedValue;
import session.SessionManager;
import strings.StringResolver;
import validation2.RequiredValidator;

/**
 * New message / contact us: service account, phone, topic, subject and message, with optional
 * attachments. The topics are the connect-me topics (GET_CONNECT_ME_TOPIC); Send validates the
 * five fields (app/dashboard2 ClickDispatcher 28) and FeedbackSubmitCallback then sends the message
 * (submitMessage: the first attachment is uploaded, the message goes to the utility's contact
 * request, answered under POST_MESSAGE_REPLY) and confirms it.
 */
public final class NewMessageFragment extends BaseFragment implements ItemsCallback {
    /** Request codes: the address chooser added over this screen, and the media picker. */
    public static final int CHOOSE_ADDRESS = 1002;
    public static final int PICK_ATTACHMENT = 1003;

    /**
     * The account rows loadAddresses builds; each TaggedValue holds an AccountInfo as its value,
     * which submitMessage reads back.
     */
    public ArrayList<TaggedValue> addresses = new ArrayList<>();
    /**
     * The account to send with; null until loadAddresses or the chooser sets one, and
     * submitMessage then falls back to the session's current account.
     */
    public TaggedValue selectedAddress;
    /**
     * Rebuilt from scratch by showTopics on each topics update, so a repeated update never doubles
     * the options.
     */
    public ArrayList<OptionItem> menuItems = new ArrayList<>();
    /**
     * The topic picked through itemListener; while it is null, submitMessage sends empty Reason
     * and TopicId values.
     */
    public OptionItem selectedItem;
    /**
     * Stores the pick before showing its title; topicPopup is null until onViewCreated builds it,
     * so an earlier pick is kept without being shown.
     */
    public final ItemSelectListener itemListener = item -> {
        this.selectedItem = item;
        if (this.topicPopup != null) {
            this.topicPopup.setText(item.getTitle());
        }
    };
    /**
     * onItemsLoaded appends to it, refreshAttachmentLabel reads its emptiness and submitMessage
     * sends only its first entry.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    public AttachmentAdapter attachmentAdapter;
    /** The attachment rows' listener: opens a tapped attachment, drops a removed one. */
    public final Lazy viewModel = StringResolver.lazy(() -> new AttachmentListener(this));
    public ServiceTrackingViewModel topicsViewModel;
    public NotificationsViewModel messageViewModel;
    public ValidatedTextInput serviceAccountPopup;
    public ValidatedTextInput phonePopup;
    public ValidatedTextInput topicPopup;
    public ValidatedTextInput subjectPopup;
    public ValidatedTextInput messagePopup;
    /**
     * Holds views of the current view tree only, which is why clearViews empties it when the view
     * is destroyed; a stale entry would point at a dead view after the tree is inflated again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void initViewModel() {
        // Both models are scoped to this fragment through ViewModelProvider(this), so they live as
        // long as the fragment and not the Activity.
        this.topicsViewModel = new ViewModelProvider(this).get(ServiceTrackingViewModel.class);
        this.messageViewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @Override
    public void setObservers() {
        // The fragment is the lifecycle owner of both observers; topics fill the menu, and events
        // go to the API error handler.
        this.topicsViewModel.topics.observe(this, this::showTopics);
        this.topicsViewModel.events.observe(this, event -> apiErrorHandler(event));
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage$default(this, ModuleIcons.instance.getModuleTitle("MESSAGE_NEW"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Every input is built before loadAddresses runs below, because showSelectedAddress writes
        // into serviceAccountPopup and skips that write while the field is null.
        this.serviceAccountPopup = new ValidatedTextInput(activity, findViewCached(R.id.eltServiceAccount));
        this.serviceAccountPopup.setHintText(getLocalizedString(R.string.ML_SELECT_ACCOUNT));
        this.serviceAccountPopup.addValidations(new ActionGuard(this, getLocalizedString(R.string.ML_SELECT_ACCOUNT)));
        this.serviceAccountPopup.setOnClickListener(new AddressClickListener(this, 0));
        this.phonePopup = new ValidatedTextInput(activity, findViewCached(R.id.eltPhone));
        this.phonePopup.setInputType(3, 1);
        this.topicPopup = new ValidatedTextInput(activity, findViewCached(R.id.eltTopic));
        this.topicPopup.setHintText(StringResolver.getString(R.string.ML_SELECT_TOPIC));
        this.topicPopup.addValidations(new FieldPresenceValidator(this, StringResolver.getString(R.string.ML_SELECT_TOPIC)));
        this.topicPopup.setOnClickListener(new TopicClickListener(this, 0));
        this.subjectPopup = new ValidatedTextInput(activity, findViewCached(R.id.eltSubject));
        this.subjectPopup.setInputType(1, 1);
        this.subjectPopup.setHintText(StringResolver.getString(R.string.ML_ConnectMe_TxtSubject));
        this.subjectPopup.addValidations(new InputResult[]{new RequiredValidator(StringResolver.getString(R.string.ML_PLEASE_ENTER_SUBJECT), true)});
        this.messagePopup = new ValidatedTextInput(activity, findViewCached(R.id.eltMessage));
        this.messagePopup.setInputType(9, 1);
        this.messagePopup.addValidations(new InputResult[]{new RequiredValidator(StringResolver.getString(R.string.ML_ENTER_MESSAGE), true)});
        View attach = findViewCached(R.id.llAddAttachment);
        if (attach != null) {
            attach.setOnClickListener(new TopicClickListener(this, 1));
        }
        View send = findViewCached(R.id.btnSend);
        if (send != null) {
            send.setOnClickListener(new app.dashboard2.ClickDispatcher(this, 28));
        }
        View cancel = findViewCached(R.id.btnCancel);
        if (cancel != null) {
            cancel.setOnClickListener(new AddressClickListener(this, 1));
        }
        // Addresses come first so the default account shows at once. The label step then hides the
        // still-empty attachment list, and the topics request answers later through the topics
        // observer.
        loadAddresses();
        refreshAttachmentLabel();
        ServiceTrackingViewModel.fetchConnectMeTopics$default(this.topicsViewModel, null, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    public View findViewCached(int id) {
        // A hit returns at once. A miss searches the current root and caches only a found view, so
        // an id that is absent now is searched again on the next call. The result is null while no
        // view exists.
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

    /** The customer's service accounts to choose from; the default account starts chosen. */
    public final void loadAddresses() {
        // Emptied first so a second call adds no duplicate rows; selectedAddress is not cleared,
        // so an earlier choice stays unless a flagged account replaces it.
        this.addresses.clear();
        Object result = null;
        // The query runs on its own single thread; shutdown lets the executor end after this one
        // task, while get below waits for the result.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(DatabaseQueryTask.GET_SERVICE_ADDRESSES);
        executor.shutdown();
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            // On interruption or a failed query the error is only logged; result stays null and
            // the address list stays empty.
            ErrorLogger.log(e);
        }
        if (result instanceof List) {
            for (Object account : (List) result) {
                if (account instanceof AccountInfo) {
                    TaggedValue address = new TaggedValue(1, account, ((AccountInfo) account).isDefaultAccount());
                    this.addresses.add(address);
                    // The first account is shown while nothing is chosen, and a flagged account
                    // replaces it. Example: accounts A, B (flagged), C leave B chosen: A is shown
                    // first, B replaces it, and C is passed over. With two flagged accounts the
                    // later one wins.
                    if (address.flag || this.selectedAddress == null) {
                        showSelectedAddress(address);
                    }
                }
            }
        }
    }

    public final void showSelectedAddress(TaggedValue address) {
        this.selectedAddress = address;
        if (this.serviceAccountPopup != null && address != null) {
            // The field shows String.valueOf of the value; a null address clears the choice but
            // leaves the field's text as it was.
            this.serviceAccountPopup.setText(String.valueOf(address.value));
        }
    }

    /** The topic list for the picker, from the connect-me topics. */
    public final void showTopics(ReasonCatalog catalog) {
        dismissDialog();
        // Only the options are replaced; selectedItem keeps its topic even if the new list no
        // longer offers it.
        this.menuItems.clear();
        for (ReasonItem topic : catalog.reasonList) {
            // The serverId goes in as text beside the topic's name and description.
            this.menuItems.add(new BankOption(String.valueOf(topic.serverId), topic.name, topic.desc));
        }
    }

    /** Shows the chooser over this screen; it answers through onActivityResult(requestCode). */
    public final void addFragmentToContainer(int requestCode, Fragment fragment) {
        // The target lets the chooser hand its pick back to this fragment's onActivityResult under
        // requestCode, as CHOOSE_ADDRESS is handled there.
        fragment.setTargetFragment(this, requestCode);
        // Added over the container rather than replacing it, and put on the back stack under its
        // class name, so back removes the chooser and returns to this form.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /** Opens the media picker; the picked files come back to onItemsLoaded. */
    public final void showAttachmentPicker(Fragment fragment) {
        // Without a context nothing opens. The result goes to the given fragment's
        // onActivityResult under PICK_ATTACHMENT.
        if (fragment.getContext() != null) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), MediaPickerActivity.class), PICK_ATTACHMENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CHOOSE_ADDRESS) {
            // Anything other than a TaggedValue under this key is ignored, and the current account
            // stays chosen.
            Object chosen = data.getSerializableExtra("SELECTED_ITEM_KEY");
            if (chosen instanceof TaggedValue) {
                showSelectedAddress((TaggedValue) chosen);
            }
        } else if (requestCode == PICK_ATTACHMENT) {
            ArrayList<AttachmentData> picked = data.getParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA);
            // A missing list becomes an empty one, so the label still refreshes.
            onItemsLoaded(picked != null ? picked : new ArrayList<>());
        }
    }

    @Override
    public void onItemsLoaded(ArrayList<AttachmentData> items) {
        for (AttachmentData item : items) {
            // Items are appended and never checked for duplicates; picking the same file twice
            // adds it twice.
            this.attachments.add(Attachment.CREATOR.fromMediaItem(item));
        }
        if (this.attachmentAdapter != null) {
            // The whole adapter is redrawn, since any number of rows may have been added at the
            // end.
            this.attachmentAdapter.notifyDataSetChanged();
        }
        refreshAttachmentLabel();
    }

    /** "Add attachment" while there is none, "add another" after. */
    public final void refreshAttachmentLabel() {
        android.widget.TextView label = (android.widget.TextView) findViewCached(R.id.tvAddAttachment);
        if (label != null) {
            label.setText(this.attachments.isEmpty() ? StringResolver.getString(R.string.ML_AddAttachment)
                    : getString(R.string.add_another_attachment));
        }
        RecyclerView list = (RecyclerView) findViewCached(R.id.rcvAttachments);
        if (list != null) {
            // Hidden while empty, so the list takes no space until the first attachment.
            list.setVisibility(this.attachments.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sends the validated message: uploads the first attachment, then files the message with the
     * utility (subject, text, topic, service account and phone).
     */
    public final void submitMessage() {
        NotificationsViewModel vm = this.messageViewModel;
        // Stays empty without an attachment, so AttachmentName is then sent as empty text.
        String attachmentName = "";
        if (!this.attachments.isEmpty()) {
            Attachment first = this.attachments.get(0);
            attachmentName = first.fileName;
            // The upload starts through the repository before the message request is made; only
            // the first attachment is sent, and its File is built from the attachment's label.
            vm.getRepository().uploadAttachment("UPLOAD_ATTACHMENT", new File(first.label));
        }
        // The chosen account wins, then the session's current account; with neither, UserID,
        // AccountNumber and UtilityAccountNumber are all sent as empty text.
        AccountInfo account = this.selectedAddress != null && this.selectedAddress.value instanceof AccountInfo
                ? (AccountInfo) this.selectedAddress.value : SessionManager.getCurrentAccount();
        HashMap<String, Object> map = new HashMap<>();
        map.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        String userId = account != null ? account.getUserId() : null;
        map.put("UserID", userId != null ? userId : "");
        String accountNumber = account != null ? account.getAccountNumber() : null;
        map.put("AccountNumber", accountNumber != null ? accountNumber : "");
        String utilityAccountNumber = account != null ? account.getUtilityAccountNumber() : null;
        map.put("UtilityAccountNumber", utilityAccountNumber != null ? utilityAccountNumber : "");
        map.put("Subject", String.valueOf(this.subjectPopup.getText()));
        map.put("MessageBody", String.valueOf(this.messagePopup.getText()));
        map.put("PhoneNumber", String.valueOf(this.phonePopup.getText()));
        map.put("Reason", this.selectedItem != null ? this.selectedItem.getTitle() : "");
        map.put("TopicId", this.selectedItem != null ? this.selectedItem.getOptionId() : "");
        map.put("AttachmentName", attachmentName);
        // Sent as the text "true" when no user is logged in, and "false" otherwise.
        map.put("IsPreLogin", String.valueOf(!SessionManager.isLoggedIn()));
        ApiClient.request$default(vm.getRepository(), "https://service.example/API/ContactUs/SetConnectMeRequest",
                "POST_MESSAGE_REPLY", map, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
