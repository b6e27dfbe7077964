/*
 * Drives one form from topic to submission. onViewCreated reads the arguments and wires the list
 * adapter and buttons, then asks for saved answers (template modules) or for topics; choosing a
 * topic resets the step and child-form state and requests the template. When an answer changes,
 * processAllFormItems queues the child templates that checked options open and requests them one
 * at a time, and buildRenderingItems flattens the first form and its loaded children into the
 * list. Submitting collects every answer into formData, uploads local files first under one shared
 * IntCounter, then sendForm posts under a tag that handleRequestResult can replay.
 */
package dynamicform;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickHandler;
import app.common.SessionManager;
import app.form.FieldList;
import app.form.FieldOption;
import app.form.FormField;
import app.form.FormField2;
import app.form.ValueText;
import app.garvavio.api.PortalApiClient;
import app.inputs.ValidatedTextInput;
import app.service.tracking.ServiceTrackingViewModel;
import app.ui.BaseFragment;
import app.ui.ItemsCallback;
import checks.Preconditions;
import counters.IntCounter;
import dynamicform2.AttachmentAdapter;
import dynamicform2.CheckboxDelegate;
import dynamicform2.DynamicFormDelegate;
import dynamicform2.FlexBoxRadioDelegate;
import dynamicform2.HyperlinkCellAdapter;
import dynamicform2.InputCellAdapter;
import dynamicform2.InputDelegate;
import dynamicform2.ResponseChangeListener;
import form.FormAttachment;
import media.AttachmentData;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import th.DynamicFormViewModel;
import app.reason.ReasonItem;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;

import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Smart-form screen: a form template served by the backend (Dynamic/GetControlDetailsByTemplate)
 * shown as cells of the dynamicform2 delegates, validated, then saved or submitted. The template,
 * topic and module come from the arguments GarvaVioActivity passes on.
 */
public final class DynamicFormFragment extends BaseFragment implements ResponseChangeListener {

    /** Read by the attachment sheet's cancel button; no state is kept in it. */
    public static int defaultState;

    /**
     * Created in initViewModel; setObservers dereferences both view models, so initViewModel has
     * to run first.
     */
    public DynamicFormViewModel viewModel;
    public ServiceTrackingViewModel topicViewModel;

    /**
     * The default is kept when the arguments lack the key; the value picks topic or template
     * loading, the save path and the submit tag.
     */
    public String moduleKey = "DYNAMIC_FORM_CONNECT_ME";
    /**
     * Set from the arguments, then replaced by the chosen topic's templateId in onTopicSelected.
     */
    public String templateId = "";
    public String templateName = "";
    public boolean isPreLogin;
    /**
     * An empty id means a new form; a non-empty one makes onTopicSelected fetch the saved answers
     * before the template.
     */
    public String savedFormId = "";
    public int promotionId;
    public String topicType = "";
    public int topicId;
    public String subject = "";
    public boolean isSavedForm;

    public final ArrayList<ReasonItem> topicList = new ArrayList<>();
    /**
     * While it is non-empty, onTopicSelected treats the saved answers as already fetched and loads
     * the template directly.
     */
    public final ArrayList<ValueText> responseList = new ArrayList<>();
    /**
     * Top-level field lists; buildRenderingItems shows only the first one, while allFields reads
     * them all.
     */
    public final ArrayList<FieldList> smartForms = new ArrayList<>();
    /** Child form templates by child form id, loaded when an option that opens one is chosen. */
    public final HashMap<String, ArrayList> childFormTemplates = new HashMap<>();
    /**
     * Insertion-ordered set: child ids are requested in the order they were found, and an id found
     * twice is queued once.
     */
    public final LinkedHashSet<String> pendingChildTemplateIds = new LinkedHashSet<>();
    /** Id of the child template whose request is under way, "" when none. */
    public String childTemplateIdList = "";
    /**
     * Set by prepareFormFields.
     */
    public boolean formsInitialized;

    /** The fields of the current step, in adapter order. */
    public final ArrayList<FormField2> renderingItems = new ArrayList<>();
    /**
     * The list given to the adapter; buildRenderingItems clears and refills this same object, so
     * the adapter's reference stays valid.
     */
    public final ArrayList<Object> moduleItems = new ArrayList<>();
    public MultiTypeAdapter recyclerViewAdapter;
    /**
     * 0 is the editing step; above 0, fields are read-only for review and the buttons read Submit
     * and back.
     */
    public int currentStep;

    public ValidatedTextInput reasonView;
    public ItemsCallback callback;
    /**
     * Rebuilt by every collectFormData call and keyed by the field's tCollectionId as a string,
     * the same key sendForm looks up.
     */
    public HashMap<String, FormAttachment> attachments;
    /**
     * Chooses between save and submit in submitForm; uploadAttachmentsAndSubmit always clears it.
     */
    public boolean saveMode;
    /**
     * Cached answers: submitForm collects only when this is null, so a replay sends the same data
     * again.
     */
    public HashMap<String, Object> formData;

    /**
     * Cleared in onDestroyView because the cached views belong to the destroyed view hierarchy.
     */
    public final Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes both view models to this fragment rather than to its
        // activity.
        viewModel = new ViewModelProvider(this).get(DynamicFormViewModel.class);
        topicViewModel = new ViewModelProvider(this).get(ServiceTrackingViewModel.class);
    }

    @Override
    public void setObservers() {
        // Each observer gets this fragment and a number, and one class with one number can serve
        // several sources: FragmentObserver with 1 hears both saveResult and saveTemplateResponse,
        // and ResponseObserver with 2 hears both events streams.
        viewModel.aboutMyHomeTemplate.observe(this, new ListSubmitObserver(this, 0));
        viewModel.childFormTemplate.observe(this, new FragmentObserver(this, 0));
        viewModel.templateResponse.observe(this, new ResponseObserver(this, 0));
        viewModel.saveResult.observe(this, new FragmentObserver(this, 1));
        viewModel.saveTemplateResponse.observe(this, new FragmentObserver(this, 1));
        viewModel.serviceRequest.observe(this, new ListSubmitObserver(this, 2));
        viewModel.connectMeRequest.observe(this, new FragmentObserver(this, 2));
        viewModel.events.observe(this, new ResponseObserver(this, 2));
        topicViewModel.topics.observe(this, new ResponseObserver(this, 1));
        topicViewModel.events.observe(this, new ResponseObserver(this, 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false: the fragment machinery adds the view itself, and the container
        // only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_dynamic_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Without arguments every field keeps its initial value.
        Bundle args = getArguments();
        if (args != null) {
            moduleKey = args.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleKey);
            templateId = args.getString("com.pelnelio.scm.TEMPLATE_ID", "");
            templateName = args.getString("com.pelnelio.scm.TEMPLATE_NAME", "");
            isPreLogin = args.getBoolean("com.pelnelio.scm.IS_PRE_LOGIN", false);
            savedFormId = args.getString("com.pelnelio.scm.SAVED_FORM_ID", "");
            promotionId = args.getInt("com.pelnelio.scm.PROMOTION_ID", 0);
            topicId = args.getInt("com.pelnelio.scm.TOPIC_ID", 0);
            topicType = args.getString("com.pelnelio.scm.TOPIC_TYPE", "");
            subject = args.getString("com.pelnelio.scm.SUBJECT", "");
            isSavedForm = args.getBoolean("com.pelnelio.scm.SAVED_FORM", false);
        }

        // findCachedViewById returns null when the root view or id is missing, which is why each
        // view is null-checked below.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcvDynamicForms);
        // The adapter is built even when the list view is missing, so buildRenderingItems can
        // always notify it.
        recyclerViewAdapter = new MultiTypeAdapter(moduleItems, createDelegates());
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(recyclerViewAdapter);
        }

        View topicLayout = findCachedViewById(R.id.layoutTopic);
        if (topicLayout != null) {
            reasonView = new ValidatedTextInput(requireContext(), topicLayout);
            // Clicks on the topic text go to ClickDispatcher with kind 16.
            reasonView.editText.setOnClickListener(new app.loginhelp.ClickDispatcher(this, 16));
            // The topic belongs to service and connect-me requests only.
            topicLayout.setVisibility(isTemplateModule() ? View.GONE : View.VISIBLE);
        }

        SCMButton btnNext = (SCMButton) findCachedViewById(R.id.btnSubmit);
        if (btnNext != null) {
            btnNext.setOnClickListener(new ClickHandler(this, 12));
        }
        SCMButton btnBack = (SCMButton) findCachedViewById(R.id.btnSave);
        if (btnBack != null) {
            btnBack.setOnClickListener(new profile.ClickDispatcher(this, 19));
        }
        // Labels the buttons before any data arrives; they change again as currentStep changes.
        updateButtons();

        // Template modules have no topic, so they start from the saved answers; every other module
        // asks for topics first.
        if (isTemplateModule()) {
            loadTemplateResponse();
        } else {
            loadTopics();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, views of the old hierarchy would be returned after the view is recreated.
        viewCache.clear();
    }

    public View findCachedViewById(int id) {
        // Null results are not cached, so an id that was missing is looked up again next time.
        View result = viewCache.get(id);
        if (result == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            result = root.findViewById(id);
            if (result != null) {
                viewCache.put(id, result);
            }
        }
        return result;
    }

    /** About-my-home/business forms have no topic and no steps. */
    public boolean isTemplateModule() {
        // For example, moduleKey ABOUT_MY_BUSINESS gives true: the topic is hidden, the submit
        // button always reads Submit, and submitting uses the SAVE_TEMPLATE_RESPONSE tag.
        return Preconditions.areEqual(moduleKey, "ABOUT_MY_HOME") || Preconditions.areEqual(moduleKey, "ABOUT_MY_BUSINESS");
    }

    public DelegateManager createDelegates() {
        // moduleFor builds data classes nested in these same delegates, so every cell it creates
        // has a registered delegate here.
        DelegateManager manager = new DelegateManager<>();
        manager.register(0, new DynamicFormDelegate(this));
        manager.register(1, new InputDelegate(getChildFragmentManager()));
        manager.register(2, new CheckboxDelegate(this));
        manager.register(3, new FlexBoxRadioDelegate());
        // requireActivity throws when the fragment is detached; onViewCreated calls this while the
        // view exists, so the fragment is attached.
        manager.register(4, new AttachmentAdapter(requireActivity(), new DocPickerCallback(this)));
        manager.register(5, new InputCellAdapter(this));
        manager.register(6, new HyperlinkCellAdapter());
        return manager;
    }

    public void loadTopics() {
        showDialog();
        // Only DYNAMIC_FORM_SERVICE loads service topics; every other non-template key, including
        // the default DYNAMIC_FORM_CONNECT_ME, loads connect-me topics filtered by topicType.
        if (Preconditions.areEqual(moduleKey, "DYNAMIC_FORM_SERVICE")) {
            topicViewModel.fetchServiceTopics();
        } else {
            topicViewModel.fetchConnectMeTopics(topicType);
        }
    }

    /** Requests the template of the current templateId. */
    public void loadTemplate() {
        showDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("TemplateId", templateId);
        // Uses the stored language code, with EN when none is stored.
        params.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // This tag is not named in handleRequestResult, so a replay of it falls to the default
        // branch, which calls loadTemplate again.
        viewModel.getApi().getControlDetails("GET_ABOUT_MY_HOME_TEMPLATE", params);
    }

    public void loadChildTemplate(String childFormId) {
        showDialog();
        // Recorded before the request so processAllFormItems won't queue this id again and a
        // replay knows which child to ask for.
        childTemplateIdList = childFormId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("TemplateId", childFormId);
        params.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        viewModel.getApi().getControlDetails("GET_CHILD_FORM_TEMPLATE", params);
    }

    public void onTopicSelected(ReasonItem topic) {
        // A null topic changes nothing.
        if (topic == null) {
            return;
        }
        topicId = topic.serverId;
        templateId = String.valueOf(topic.templateId);
        if (reasonView != null) {
            reasonView.editText.setText(topic.name);
        }
        // Switching topic resets the step and all child-form bookkeeping so child templates of the
        // previous topic don't enter the new form's list.
        currentStep = 0;
        smartForms.clear();
        childFormTemplates.clear();
        pendingChildTemplateIds.clear();
        childTemplateIdList = "";
        // A saved form's answers are asked for first; their observer then loads the template.
        if (!savedFormId.isEmpty() && responseList.isEmpty()) {
            loadTemplateResponse();
        } else {
            loadTemplate();
        }
    }

    /** Requests the answers kept with the saved form (SaveId); the template is loaded when they arrive. */
    public void loadTemplateResponse() {
        showDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("SaveId", savedFormId);
        params.put("TemplateId", templateId);
        // GET_TEMPLATE_RESPONSE is not named in handleRequestResult, so replaying it calls
        // loadTemplate instead of asking for the answers again.
        app.auth.ApiClient.post$default(viewModel.getApi(), "https://api.portal.example/API/AboutMyHome/GetTemplateResponse", "GET_TEMPLATE_RESPONSE", params, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /** Puts the saved answers into the fields they belong to (by collection id). */
    public void applyTemplateResponses(ArrayList responses) {
        for (Object item : responses) {
            // Each element must be a ValueText; anything else throws ClassCastException.
            ValueText response = (ValueText) item;
            // allFields includes child form fields, and every field whose id matches receives the
            // text, not just the first one.
            for (FormField2 field : allFields()) {
                if (field.tCollectionId == response.value) {
                    field.saveResponse(String.valueOf(field.tCollectionId), response.text);
                }
            }
        }
    }

    /** Collects the child forms chosen options open and requests the next one not loaded yet. */
    public void processAllFormItems() {
        for (FormField2 field : allFields()) {
            // childForms returns only checked options with a positive childFormId.
            for (FieldOption option : childForms(field)) {
                String id = String.valueOf(option.childFormId);
                // Ids already loaded or currently requested are skipped.
                if (!childFormTemplates.containsKey(id) && !id.equals(childTemplateIdList)) {
                    pendingChildTemplateIds.add(id);
                }
            }
        }
        // One child request at a time: with pending {7, 9} and none in flight, 7 is requested, and
        // 9 waits until childTemplateIdList is empty again and this runs once more.
        if (childTemplateIdList.isEmpty() && !pendingChildTemplateIds.isEmpty()) {
            loadChildTemplate(pendingChildTemplateIds.iterator().next());
        }
    }

    public void prepareFormFields() {
        // Marks the forms as set up, then fills the list and relabels the buttons.
        formsInitialized = true;
        buildRenderingItems();
        updateButtons();
    }

    /** Fills the list with the fields of the current step; later steps show them read-only for review. */
    public void buildRenderingItems() {
        // renderingItems and moduleItems are cleared together and refilled in the same order, so
        // index i of one is the cell of index i of the other.
        renderingItems.clear();
        moduleItems.clear();
        if (!smartForms.isEmpty()) {
            // Only the first form list is rendered; child forms enter through addFields.
            addFields(smartForms.get(0).items);
        }
        for (FormField2 field : renderingItems) {
            // On review steps every shown field is read-only, and findFirstInvalidIndex skips
            // read-only fields.
            field.readOnly = currentStep > 0;
        }
        for (FormField2 field : renderingItems) {
            moduleItems.add(moduleFor(field));
        }
        if (recyclerViewAdapter != null) {
            // The whole list is replaced, hence a full refresh rather than item notifications.
            recyclerViewAdapter.notifyDataSetChanged();
        }
        updateButtons();
    }

    private void addFields(List<FormField2> fields) {
        for (FormField2 field : fields) {
            // A hidden field is skipped together with every child form its options open.
            if (!field.visible) {
                continue;
            }
            renderingItems.add(field);
            // Child fields are placed right after the field that opens them, and nested child
            // forms expand the same way: field A with a checked option for child 7 gives A then
            // 7's fields, but only A while 7 is not yet loaded.
            for (FieldOption option : childForms(field)) {
                ArrayList child = childFormTemplates.get(String.valueOf(option.childFormId));
                if (child != null) {
                    addFields((List<FormField2>) child);
                }
            }
        }
    }

    private List<FieldOption> childForms(FormField2 field) {
        ArrayList<FieldOption> result = new ArrayList<>();
        // A field without details opens no child forms.
        FormField details = field.field;
        if (details != null) {
            for (FieldOption option : details.items) {
                if (option.checked && option.childFormId > 0) {
                    result.add(option);
                }
            }
        }
        return result;
    }

    private List<FormField2> allFields() {
        ArrayList<FormField2> result = new ArrayList<>();
        // Every form list and every loaded child template is included, whether or not an option
        // currently opens it, so their answers are also sent by collectFormData.
        for (FieldList list : smartForms) {
            result.addAll(list.items);
        }
        for (ArrayList child : childFormTemplates.values()) {
            result.addAll((List<FormField2>) child);
        }
        return result;
    }

    /** The cell of a field by its control type (see FormField2.getValue). */
    private Object moduleFor(FormField2 field) {
        // Any control id not listed here gets the generic DynamicFormDelegate cell.
        switch (field.controlId) {
            case 3:
                return new InputCellAdapter.InputModule.InputData(field);
            case 12: // a link field (the tree names no id for it; see README)
                return new HyperlinkCellAdapter.HyperlinkModule.HyperlinkData(field);
            case 5:
            case 8:
                return new FlexBoxRadioDelegate.FlexBoxRadioModule.FlexBoxRadioModuleData(field);
            case 7:
            case 23:
                return new CheckboxDelegate.CheckboxModule.CheckboxModuleData(field);
            case 11:
                return new AttachmentAdapter.AttachmentModule.ModuleData(field);
            default:
                return new DynamicFormDelegate.DynamicFormModule.ModuleData(field);
        }
    }

    /** Position of the first field that fails its rules, or -1 when all pass. */
    public int findFirstInvalidIndex(List<FormField2> items) {
        // The index is into the list passed in; it stops at the first failure, so later fields are
        // not validated in that call.
        for (int i = 0; i < items.size(); i++) {
            FormField2 field = items.get(i);
            // Hidden and read-only fields always count as passing.
            if (field.visible && !field.readOnly && !field.validate(requireContext())) {
                return i;
            }
        }
        return -1;
    }

    public void updateButtons() {
        SCMButton btnSubmit = (SCMButton) findCachedViewById(R.id.btnSubmit);
        SCMButton btnSave = (SCMButton) findCachedViewById(R.id.btnSave);
        if (btnSubmit != null) {
            // A connect-me form reads Continue on step 0 and Submit after that; a template module
            // always reads Submit.
            btnSubmit.setText(getLocalizedString(isTemplateModule() || currentStep > 0 ? R.string.ML_Submit : R.string.ML_Continue));
        }
        if (btnSave != null) {
            // Save on the editing step, back on review steps.
            btnSave.setText(getLocalizedString(currentStep > 0 ? R.string.ML_Common_Navigation_back : R.string.ML_Save));
        }
    }

    /** The answers of every field, by collection id. */
    public HashMap<String, Object> collectFormData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("TemplateId", templateId);
        data.put("TopicId", topicId);
        data.put("PromotionId", promotionId);
        data.put("Subject", subject);
        data.put("SaveId", savedFormId);
        data.put("IsPreLogin", isPreLogin);
        ArrayList<HashMap<String, Object>> answers = new ArrayList<>();
        // A fresh map each time, so files from an earlier collection don't carry over.
        attachments = new HashMap<>();
        for (FormField2 field : allFields()) {
            // A file picked on this screen is uploaded first; its answer becomes the upload's reply (sendForm).
            if (field.controlId == 11 && new File(field.getValue()).isFile()) {
                FormAttachment attachment = new FormAttachment();
                attachment.path = field.getValue();
                attachment.fieldId = field.tCollectionId;
                attachments.put(String.valueOf(field.tCollectionId), attachment);
            }
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("TCollectionId", field.tCollectionId);
            answer.put("ControlId", field.controlId);
            // For an attachment this is still the local path; sendForm replaces it with the
            // upload's reply.
            answer.put("Value", field.getValue());
            answers.add(answer);
        }
        data.put("Responses", answers);
        return data;
    }

    /** Uploads each attachment first when there are any; the last upload submits the form. */
    public void uploadAttachmentsAndSubmit() {
        // This path always submits; the save path runs through submitForm with saveMode set.
        saveMode = false;
        // collectFormData fills attachments as a side effect, so the emptiness check below has to
        // come after it.
        formData = collectFormData();
        if (attachments == null || attachments.isEmpty()) {
            submitForm();
            return;
        }
        dismissKeyboard();
        // One counter shared by every upload callback.
        IntCounter counter = new IntCounter();
        for (Map.Entry<String, FormAttachment> entry : attachments.entrySet()) {
            // Each upload gets its own callback carrying its map key, so its reply can be stored
            // under that attachment.
            new PortalApiClient(new AttachmentUploadCallback(this, entry.getKey(), counter))
                    .uploadAttachment("UPLOAD_ATTACHMENT", new File(entry.getValue().path));
            // Incremented after each upload is started; after the loop it equals the number of
            // attachments.
            counter.value++;
        }
    }

    public void submitForm() {
        if (formData == null) {
            formData = collectFormData();
        }
        // Saving: the service key uses the service save, and every other key, template modules
        // included, uses the connect-me save.
        if (saveMode) {
            if (Preconditions.areEqual(moduleKey, "DYNAMIC_FORM_SERVICE")) {
                saveServiceRequest(formData);
            } else {
                saveConnectMeRequest(formData);
            }
            return;
        }
        switch (moduleKey) {
            case "DYNAMIC_FORM_SERVICE":
                sendForm("SUBMIT_SERVICE_REQUEST", formData);
                break;
            case "ABOUT_MY_HOME":
            case "ABOUT_MY_BUSINESS":
                sendForm("SAVE_TEMPLATE_RESPONSE", formData);
                break;
            // Covers DYNAMIC_FORM_CONNECT_ME and any other key.
            default:
                sendForm("SUBMIT_CONNECT_ME_REQUEST", formData);
                break;
        }
    }

    public void saveConnectMeRequest(HashMap<String, Object> data) {
        sendForm("SAVE_CONNECT_ME_REQUEST", data);
    }

    public void saveServiceRequest(HashMap<String, Object> data) {
        sendForm("SAVE_SERVICE_REQUEST", data);
    }

    /** Posts the form under its tag (the answers as one JSON array); the view model hears the result. */
    private void sendForm(String tag, HashMap<String, Object> data) {
        // Stores the tag in a static field of BaseFragment, shared by every instance.
        BaseFragment.lastRequestTag = tag;
        String path;
        // Tags not listed, including SUBMIT_CONNECT_ME_REQUEST, use the connect-me submit path.
        switch (tag) {
            case "SUBMIT_SERVICE_REQUEST":
                path = "Service/SubmitServiceRequest";
                break;
            case "SAVE_SERVICE_REQUEST":
                path = "Service/SaveServiceRequest";
                break;
            case "SAVE_CONNECT_ME_REQUEST":
                path = "ContactUs/SaveConnectMeRequest";
                break;
            case "SAVE_TEMPLATE_RESPONSE":
                path = "AboutMyHome/SaveTemplateResponse";
                break;
            default:
                path = "ContactUs/SubmitConnectMeRequest";
                break;
        }
        // The copy is shallow: the answer maps rewritten below are the same objects held in data,
        // and so in formData.
        HashMap<String, Object> params = new HashMap<>(data);
        for (Object answer : (List) data.get("Responses")) {
            // Looked up by TCollectionId as a string, the key collectFormData used; with no
            // attachments map, every answer keeps its value.
            FormAttachment attachment = attachments == null ? null : attachments.get(String.valueOf(((Map) answer).get("TCollectionId")));
            if (attachment != null) {
                ((Map) answer).put("Value", attachment.response);
            }
        }
        // org.json turns the list of answer maps into an array of JSON objects; only the copy
        // holds the string, while data keeps the list.
        params.put("Responses", new org.json.JSONArray((List) data.get("Responses")).toString());
        showDialog();
        // The endpoint is the base address plus the path chosen above.
        app.auth.ApiClient.post$default(viewModel.getApi(), "https://api.portal.example/API/" + path, tag, params, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /** Repeats the request of the given tag after a retry or a fresh login. */
    public void handleRequestResult(String type) {
        // A null tag does nothing.
        if (type == null) {
            return;
        }
        // Upload failures restart the whole upload, which collects the answers again; submit and
        // save tags call submitForm, which reuses formData and the current saveMode; any other tag
        // reloads the template.
        switch (type) {
            case "GET_SERVICE_TOPIC":
            case "GET_CONNECT_ME_TOPIC":
                loadTopics();
                break;
            case "GET_CHILD_FORM_TEMPLATE":
                // A child template is requested again only while its id is still recorded as in
                // flight.
                if (!childTemplateIdList.isEmpty()) {
                    loadChildTemplate(childTemplateIdList);
                }
                break;
            case "UPLOAD_ATTACHMENT":
                uploadAttachmentsAndSubmit();
                break;
            case "SUBMIT_SERVICE_REQUEST":
            case "SUBMIT_CONNECT_ME_REQUEST":
            case "SAVE_SERVICE_REQUEST":
            case "SAVE_CONNECT_ME_REQUEST":
            case "SAVE_TEMPLATE_RESPONSE":
                submitForm();
                break;
            default:
                loadTemplate();
                break;
        }
    }

    public void retryRequest(String tag) {
        // Same as handleRequestResult.
        handleRequestResult(tag);
    }

    public void showServiceSuccessDialog(String transactionLabel, String transactionId, String message) {
        SuccessArgsBuilder builder = new SuccessArgsBuilder();
        builder.setTransactionStatusLabel(transactionLabel);
        builder.setTransactionMessage(message);
        Bundle bundle = builder.build();
        // The transaction id is added to the builder's bundle under a key of its own after
        // building.
        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", transactionId);
        ServiceSuccessFragment dialog = new ServiceSuccessFragment();
        dialog.setArguments(bundle);
        // When the dialog is dismissed, ActivityFinisher closes the whole activity.
        dialog.dismissListener = new ActivityFinisher(this);
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        dialog.show(getChildFragmentManager(), "ServiceSuccessFragment");
    }

    /** Opens the gallery for an image (true) or a video (false); the result comes back to onActivityResult. */
    public void openMediaPicker(boolean image) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType(image ? "image/*" : "video/*");
        // Request code 1001 is the one onActivityResult checks for.
        startActivityForResult(Intent.createChooser(intent, getLocalizedString(R.string.ML_Select_Document)), 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled picks and an empty result are ignored, as is a pick when no
        // callback is there to take the items.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null || callback == null) {
            return;
        }
        Uri uri = data.getData();
        // Used as the file name when the content provider gives no display name.
        String name = uri.getLastPathSegment();
        long size = 0;
        FragmentActivity activity = requireActivity();
        // Asks for the display name and size; the size stays 0 when the provider doesn't report
        // it.
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIndex >= 0) name = cursor.getString(nameIndex);
                if (sizeIndex >= 0) size = cursor.getLong(sizeIndex);
            }
            // Closed once both columns have been read.
            cursor.close();
        }
        // The form keeps and uploads a file path (AttachmentLoadCallback, uploadAttachmentsAndSubmit): the picked content is copied into the cache.
        File copy = new File(activity.getCacheDir(), new File(name).getName());
        // try-with-resources closes the stream; on an IOException the error is logged and the pick
        // is dropped without calling the callback.
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            java.nio.file.Files.copy(in, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            app.log.ErrorLogger.log(e);
            return;
        }
        String mime = activity.getContentResolver().getType(uri);
        // A video MIME type gives 3, and anything else, including an unknown type, gives 1.
        int type = mime != null && mime.startsWith("video") ? 3 : 1;
        ArrayList<AttachmentData> items = new ArrayList<>();
        // The item carries both the content uri and the path of the cache copy.
        items.add(new AttachmentData(0L, name, uri, copy.getPath(), 0L, "", type, size, System.currentTimeMillis()));
        callback.onItemsLoaded(items);
    }

    /** A changed answer may open or close a child form. */
    @Override
    public void onSelect(FormField2 formField2, int i11) {
        // The child templates are queued first, then the list is rebuilt; child forms that are
        // already loaded show at once.
        processAllFormItems();
        buildRenderingItems();
    }

    /** Closes the screen once the success dialog is done. */
    public static final class ActivityFinisher implements app.forms.ValidationCallback {
        public final DynamicFormFragment fragment;

        public ActivityFinisher(DynamicFormFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onValidate() {
            // Once the fragment is detached there is no activity, and nothing is closed.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
