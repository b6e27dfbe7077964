/*
 * Holds the results of portal form requests as LiveData that screens observe. The API client is
 * built by a supplier that passes it this view model, and onResult routes each finished request by
 * its tag. A success whose payload has the expected type goes to the matching LiveData, and a
 * failure becomes a ResultEvent on the shared events stream. Payloads of another type and unknown
 * tags are dropped without notice.
 */
package th;

import androidx.lifecycle.MutableLiveData;

import app.response2.ResultEvent;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.BaseViewModel;

import app.form.FormField2;
import app.form.SavedResponse;
import app.form.ValueText;

import app.garvavio.api.PortalApiClient;

import strings.StringResolver;

import ui.ApiResult;

import common.value.Lazy;

/**
 * ViewModel for dynamic forms and about-my-home form selection.
 */
public final class DynamicFormViewModel extends BaseViewModel {

    /**
     * The supplier creates the PortalApiClient and hands it this view model at construction.
     */
    public final Lazy api =
            StringResolver.lazy(() -> new PortalApiClient(this));

    public final MutableLiveData<ArrayList<FormField2>> aboutMyHomeTemplate = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<FormField2>> childFormTemplate = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ValueText>> templateResponse = new MutableLiveData<>();
    public final MutableLiveData<String> saveTemplateResponse = new MutableLiveData<>();
    public final MutableLiveData<SavedResponse> serviceRequest = new MutableLiveData<>();
    public final MutableLiveData<SavedResponse> connectMeRequest = new MutableLiveData<>();
    /**
     * Both save tags write here, so an observer sees the latest save of either kind and cannot
     * tell which request produced it.
     */
    public final MutableLiveData<String> saveResult = new MutableLiveData<>();
    /** Result of an attachment upload. */
    public final MutableLiveData<String> attachmentUrl = new MutableLiveData<>();

    /**
     * Every branch uses setValue, so this must run on the main thread, as LiveData requires.
     */
    @Override
    public void onResult(String tag, ApiResult<?> result) {
        // A result that is neither Success nor Failure falls through both branches and changes
        // nothing.
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success) result).data;
            // A null tag ends a success here, but on the failure path it goes into the ResultEvent
            // unchanged.
            if (tag == null) return;
            switch (tag) {
                case "GET_ABOUT_MY_HOME_TEMPLATE":
                    // The cast rests only on this runtime List check; the element types are not
                    // checked.
                    if (data instanceof List) {
                        aboutMyHomeTemplate.setValue((ArrayList<FormField2>) data);
                    }
                    break;
                case "GET_TEMPLATE_RESPONSE":
                    if (data instanceof List) {
                        templateResponse.setValue((ArrayList<ValueText>) data);
                    }
                    break;
                case "SAVE_TEMPLATE_RESPONSE":
                    if (data instanceof String) {
                        saveTemplateResponse.setValue((String) data);
                    }
                    break;
                case "GET_CHILD_FORM_TEMPLATE":
                    if (data instanceof List) {
                        childFormTemplate.setValue((ArrayList<FormField2>) data);
                    }
                    break;
                case "SUBMIT_SERVICE_REQUEST":
                    if (data instanceof SavedResponse) {
                        serviceRequest.setValue((SavedResponse) data);
                    }
                    break;
                case "SAVE_SERVICE_REQUEST":
                    if (data instanceof String) {
                        saveResult.setValue((String) data);
                    }
                    break;
                case "SUBMIT_CONNECT_ME_REQUEST":
                    if (data instanceof SavedResponse) {
                        connectMeRequest.setValue((SavedResponse) data);
                    }
                    break;
                case "SAVE_CONNECT_ME_REQUEST":
                    if (data instanceof String) {
                        saveResult.setValue((String) data);
                    }
                    break;
                case "UPLOAD_ATTACHMENT":
                    if (data instanceof String) {
                        attachmentUrl.setValue((String) data);
                    }
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure f = (ApiResult.Failure) result;
            // The error text and code are copied from the failure along with the tag, so observers
            // of events can tell which request failed.
            ResultEvent event = new ResultEvent(tag, f.errMessage, f.code);
            events.setValue(event);
        }
    }

    /**
     * Casts the Lazy's untyped value to the client type.
     */
    public final PortalApiClient getApi() {
        return (PortalApiClient) api.getValue();
    }

}
