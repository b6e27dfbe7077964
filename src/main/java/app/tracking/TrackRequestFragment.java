/*
 * Shows the user's saved service or connect-me requests, with search and per-row edit and delete.
 * onCreate reads callFor, initViewModel creates serviceViewModel, and setObservers subscribes to
 * four view-model streams. Saved-form lists arrive through ObserverCallback kind 0, which stores
 * them and calls showRequests. onStart calls updateSearchState, which fetches saved forms for
 * logged-in users and always wires the search button. Edit opens the dynamic form screen, delete
 * goes through the view model with the row kept in selectedItem, and onSavedFormsTag repeats a
 * request chosen by tag.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.efficiency2.CallbackDispatcher;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.common.ModuleIcons;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.service.tracking.ServiceTrackingViewModel;
import app.viewmodel.BaseViewModel;
import app.ixneren.ResultObserver;
import checks.Preconditions;
import navigation.Navigator;
import profile.ClickDispatcher;
import requestlist.RequestListAdapter;
import app.reason.SavedItem;
import app.reason.SavedItemList;
import service.ServiceConstants;
import strings.StringResolver;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.MultiTypeAdapter;

public final class TrackRequestFragment extends BaseFragment {
    public static final int DEFAULT_CALL_FOR = 0;

    /**
     * The row last passed to onDelete; onSavedFormsTag reuses its saved id to send the delete
     * again.
     */
    public SavedItem selectedItem;
    public ServiceTrackingViewModel serviceViewModel;
    /**
     * Maps resource ids to views for findCachedView; it is emptied in onDestroyView and clearViews
     * so no view from a destroyed hierarchy is returned.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();
    /**
     * The request type sent to the saved-form and template fetches as a string, for example 1
     * becomes "1".
     */
    public int callFor = 1;
    /**
     * The saved forms delivered last by ObserverCallback kind 0, replaced wholesale on each
     * delivery.
     */
    public List<SavedItem> savedForms = new ArrayList();

    @Override
    public void setObservers() {

        // serviceViewModel is checked before each subscription, so initViewModel must have run
        // first. Details and events go to ObserverCallback kinds 0 and 1, and deletions and
        // saved-form lists go to dispatchers built with kinds 16 and 15.
        ServiceTrackingViewModel viewModel = this.serviceViewModel;
        if (viewModel == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        viewModel.savedFormDetail.observe(
                this,
                new ObserverCallback(this, 0)
        );

        ServiceTrackingViewModel viewModel2 = this.serviceViewModel;
        if (viewModel2 == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        viewModel2.deletedFormData.observe(
                this,
                new ResultObserver(this,16)
        );

        ServiceTrackingViewModel viewModel3 = this.serviceViewModel;
        if (viewModel3 == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        viewModel3.savedForms.observe(
                this,
                new CallbackDispatcher(this,15)
        );

        BaseViewModel viewModel4 = this.serviceViewModel;
        if (viewModel4 == null) {
            Preconditions.throwUninitialized("serviceViewModel");
            throw null;
        }
        viewModel4.events.observe(
                this,
                new ObserverCallback(this,1)
        );


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleArgs = getArguments();
        // The current callFor is the fallback, so missing arguments or a missing key leave it at
        // 1.
        this.callFor = bundleArgs != null ? bundleArgs.getInt("com.pelnelio.scm.CALL_FOR", this.callFor) : this.callFor;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        int callFor = this.callFor;
        // A toolbar page is built only when this fragment has no parent fragment; when nested,
        // null is returned.
        if (getParentFragment() == null) {
            ToolbarBuilder toolbarBuilderBuildToolbarPage = BaseFragment.buildToolbarPage(this, ModuleIcons.instance.getModuleTitle("SAVED_SERVICE_REQUEST"), null, null, false, 14, null);
            ToolbarBuilder.setTopMargin(toolbarBuilderBuildToolbarPage, 0.0f, 1);
            return toolbarBuilderBuildToolbarPage;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundleSavedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_track_request, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.cachedViews.clear();
    }

    @Override
    public void onStart() {
        // updateSearchState runs on every start, so each return to this screen refetches saved
        // forms for logged-in users.
        super.onStart();
        updateSearchState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Logged-out users see the heading with the track text and the leading search icon, and
        // the trailing icon is hidden. Logged-in users get the reverse icon pair and an unchanged
        // heading, and both cases set the same search hint.
        if (!SessionManager.INSTANCE.hasLoginData()) {
            SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.trackRequestHeading);
            if (sCMTextView != null) {
                ViewUtilsKt.showView(sCMTextView);
            }
            IconTextView iconTextView = (IconTextView) findCachedView(R.id.iconSearchStart);
            if (iconTextView != null) {
                ViewUtilsKt.showView(iconTextView);
            }
            IconTextView iconTextView2 = (IconTextView) findCachedView(R.id.iconSearch);
            if (iconTextView2 != null) {
                ViewUtilsKt.hideView(iconTextView2);
            }
            TextView trackRequestHeading = (SCMTextView) findCachedView(R.id.trackRequestHeading);
            if (trackRequestHeading != null) {
                trackRequestHeading.setText(StringResolver.resolve(R.string.ML_Track_Heading));
            }
            EditText edt = (SCMEditText) findCachedView(R.id.edtSearch);
            if (edt != null) {
                edt.setHint(StringResolver.resolve(R.string.ML_Outage_Lbl_Search));
            }
        } else {
            IconTextView iconTextView = (IconTextView) findCachedView(R.id.iconSearchStart);
            if (iconTextView != null) {
                ViewUtilsKt.hideView(iconTextView);
            }
            IconTextView iconTextView2 = (IconTextView) findCachedView(R.id.iconSearch);
            if (iconTextView2 != null) {
                ViewUtilsKt.showView(iconTextView2);
            }
            EditText edt = (SCMEditText) findCachedView(R.id.edtSearch);
            if (edt != null) {
                edt.setHint(StringResolver.resolve(R.string.ML_Outage_Lbl_Search));
            }
        }
    }

    @Override
    public void initViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(ServiceTrackingViewModel.class);
        Preconditions.checkNotNullExpression(viewModel, "ViewModelProvider(this).\u2026estViewModel::class.java)");
        this.serviceViewModel = (ServiceTrackingViewModel) viewModel;
    }

    /**
     * With login data it hides the leading icon, closes the keyboard and fetches saved forms for
     * callFor. Without login data it shows the search button labelled with the submit text. The
     * click dispatcher is attached in both cases.
     */
    public final void updateSearchState() {
        if (SessionManager.INSTANCE.hasLoginData()) {
            IconTextView iconStart = (IconTextView) findCachedView(R.id.iconSearchStart);
            Preconditions.checkNotNullExpression(iconStart, "iconSearchStart");
            ViewUtilsKt.hideView(iconStart);
            dismissKeyboard();
            ServiceTrackingViewModel viewModel = this.serviceViewModel;
            if (viewModel != null) {
                viewModel.fetchSavedForms(String.valueOf(this.callFor));
            } else {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
        } else {
            ((SCMTextView) findCachedView(R.id.btnSearch)).setVisibility(View.VISIBLE);
            ((SCMTextView) findCachedView(R.id.btnSearch)).setText(getLocalizedString(R.string.ML_Default_Button_Submit));
        }
        View searchBtn= findCachedView(R.id.btnSearch);
        searchBtn.setOnClickListener(new ClickDispatcher(this,16));
    }

    /**
     * Builds the delegate set with one row type, view type 1, drawn by RequestListAdapter with
     * edit and delete callbacks. Without an activity, the manager is returned with no delegates.
     */
    public final DelegateManager<List<DelegateModule>> buildRequestAdapter() {
        DelegateManager managerArrayListOf = new DelegateManager();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            managerArrayListOf.addDelegate(1,
                    new RequestListAdapter(activity, new RequestListAdapter.RequestActionListener() {
                        @Override
                        public void onEdit(SavedItem formDataBeans) {
                            Preconditions.checkNotNullParameter(formDataBeans, "item");
                            Context context = TrackRequestFragment.this.getContext();
                            if (context != null) {
                                // The template type id, reason name and getEncSavedId value go
                                // into the bundle with the login flag false. Request type 1 opens
                                // the service form and any other value opens the connect-me form.
                                Bundle bundle = GarvaVioActivity.ArgsBuilder.createBundle(
                                        GarvaVioActivity.factory, formDataBeans.getTemplateTypeId(), formDataBeans.getReasonName(), false,
                                        formDataBeans.getEncSavedId(), 0, null, 0, null, false, 500);
                                Navigator.instance.openScreen(context, formDataBeans.getRequestTypeId() == 1 ? "DYNAMIC_FORM_SERVICE" : "DYNAMIC_FORM_CONNECT_ME", bundle);
                            }
                        }

                        @Override
                        public void onDelete(SavedItem formDataBeans) {
                            Preconditions.checkNotNullParameter(formDataBeans, "item");
                            dismissKeyboard();
                            TrackRequestFragment requestDashboardFragment = TrackRequestFragment.this;
                            // The row is stored before the request, so a later
                            // DELETE_SAVED_FORMS_TAG call to onSavedFormsTag resends the same id.
                            requestDashboardFragment.selectedItem = formDataBeans;
                            ServiceTrackingViewModel viewModel = requestDashboardFragment.serviceViewModel;
                            if (viewModel != null) {
                                viewModel.deleteSavedForms(String.valueOf(formDataBeans.getSavedId()));
                            } else {
                                Preconditions.throwUninitialized("serviceViewModel");
                                throw null;
                            }
                        }
                    }));
            return managerArrayListOf;
        }
        return managerArrayListOf;
    }


    /**
     * Runs the request named by the tag: DELETE_SAVED_FORMS_TAG deletes selectedItem again,
     * PRELOGIN_SERVICE_SAVED_FORMS fetches a saved template for callFor using the search text, and
     * SERVICE_GET_SAVED_FORM_TAG refetches saved forms. Any other tag does nothing.
     */
    public final void onSavedFormsTag(String str) {
        int classInit = ServiceConstants.defaultValue;
        if (Preconditions.areEqual(str, "DELETE_SAVED_FORMS_TAG")) {
            ServiceTrackingViewModel viewModel = this.serviceViewModel;
            if (viewModel == null) {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
            SavedItem formDataBeans = this.selectedItem;
            // With no selectedItem, the ternary yields a null Integer and String.valueOf turns it
            // into the text "null", which is sent as the id.
            viewModel.deleteSavedForms(String.valueOf(formDataBeans != null ? Integer.valueOf(formDataBeans.getSavedId()) : null));
            return;
        }
        if (Preconditions.areEqual(str, "PRELOGIN_SERVICE_SAVED_FORMS")) {
            ServiceTrackingViewModel viewModel2 = this.serviceViewModel;
            if (viewModel2 != null) {
                // edtSearch is cast without a null check, so it must be present; its current text
                // is the search term.
                viewModel2.fetchSavedTemplate(String.valueOf(this.callFor), String.valueOf(((SCMEditText) findCachedView(R.id.edtSearch)).getText()));
                return;
            } else {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
        }
        if (Preconditions.areEqual(str, "SERVICE_GET_SAVED_FORM_TAG")) {
            ServiceTrackingViewModel viewModel3 = this.serviceViewModel;
            if (viewModel3 != null) {
                viewModel3.fetchSavedForms(String.valueOf(this.callFor));
            } else {
                Preconditions.throwUninitialized("serviceViewModel");
                throw null;
            }
        }
    }

    /**
     * Rebuilds the adapter from scratch on every call. Each saved item becomes a row module for
     * view type 1, and a new MultiTypeAdapter replaces the previous one. An empty list shows
     * txtNoRecordFound and installs an adapter with no rows, which clears old rows. Example: three
     * items give three rows and a GONE empty label.
     */
    public final void showRequests(SavedItemList requestFormResponse) {
        ArrayList arrayListOf = new ArrayList();
        if (requestFormResponse.items.size() > 0) {
            ((SCMTextView) findCachedView(R.id.txtNoRecordFound)).setVisibility(View.GONE);
            for (SavedItem formDataBeans : requestFormResponse.items) {
                arrayListOf.add(new RequestListAdapter.RowModule.ModuleData(formDataBeans));
            }
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.trackRequestList);
            if (recyclerView != null) {
                recyclerView.setAdapter(new MultiTypeAdapter(arrayListOf, buildRequestAdapter()));
            }
        } else {
            ((SCMTextView) findCachedView(R.id.txtNoRecordFound)).setVisibility(View.VISIBLE);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.trackRequestList);
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(new MultiTypeAdapter(arrayListOf, buildRequestAdapter()));
            }
        }
    }

    @Override
    public void clearViews() {
        this.cachedViews.clear();
    }

    /**
     * Uses the same cache-then-lookup as the topic screen: hits are cached, while a missing root
     * view or id returns null and nothing is stored.
     */
    public View findCachedView(int viewId) {
        View value = this.cachedViews.get(viewId);
        if (value == null) {

            View view = getView();
            if (view == null) {
                return null;
            }
            value = view.findViewById(viewId);
            if (value != null) {
                cachedViews.put(viewId, value);
                return value;
            }
            return null;

        }
        return value;
    }


}
