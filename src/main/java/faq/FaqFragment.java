/*
 * Shows the frequently asked questions for a module and opens a detail screen for the one tapped.
 * onViewCreated reads the module and submodule ids, draws the toolbar early so its search box can
 * be found, attaches the search listeners, sets up the list and calls loadFaq. loadFaq sends a
 * request tagged GET_FAQ through the view model's repository. setObservers connects the view
 * model's FAQ data and error events to dispatcher objects, and setupFaqAdapter installs an adapter
 * whose taps open the detail screen. initViewModel must run before setObservers and loadFaq, which
 * throw while viewModel is unset.
 */
package faq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.sus.scm_cosd.R;

import app.account3.AccountInfo;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.ObserverDispatcher;
import checks.Preconditions;
import widget.ClickDispatcher;
import app.common.UserSession;
import app.faq.FaqItem;
import app.faq2.FaqViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import common.value.Lazy;
import app.observers.ErrorObserver;
import session.SessionManager;
import app.survey.FaqRequestProvider;
import strings.StringResolver;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.ToolbarRightIcon;
import app.ui.decoration.DividerDecoration;
import app.viewmodel.BaseViewModel;
import app.auth.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FaqFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    
    /**
     * The search box in the activity's toolbar, not part of this fragment's layout. It stays null
     * when there is no activity.
     */
    public AutoCompleteTextView searchField;

    /**
     * Created in initViewModel; setObservers and loadFaq throw while it is still null.
     */
    public FaqViewModel viewModel;
    /**
     * Sent as ModuleId and SubModuleId by loadFaq.
     */
    public String moduleId = "";
    public String submoduleId = "";
    public ArrayList<FaqItem> faqItems = new ArrayList<FaqItem>();
    public ArrayList<FaqItem> filteredFaqItems = new ArrayList<FaqItem>();
    
    /**
     * Handles editor actions from the search box; attached in onViewCreated.
     */
    public final TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this, 0);

    // The search text watcher is created on first use.
    public final Lazy searchTextWatcher$delegate = StringResolver.lazy(new SearchTextWatcherFactory());
    public Map<Integer, View> viewCache92 = new LinkedHashMap<Integer, View>();

    /**
     * Builds the search watcher bound to FaqFragment.this, so the watcher acts on this fragment
     * instance.
     */
    private final class SearchTextWatcherFactory extends Lambda implements Function0 {
        SearchTextWatcherFactory() {
            super(0);
        }
        @Override
        public Object invoke() {
            return new SearchTextWatcher(FaqFragment.this);
        }
    }

    @Override
    public void clearViews() {
        // Empties the view cache, as onDestroyView does.
        viewCache92.clear();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        ArrayList<ToolbarRightIcon> actions = new ArrayList<>();
        ToolbarRightIcon search = new ToolbarRightIcon(AppUtils.getStringResource(R.string.scm_search_icon, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), null, View.IMPORTANT_FOR_ACCESSIBILITY_YES, getLocalizedString(R.string.ML_Outage_Lbl_Search),AppUtils2.getIntegerResource(R.integer.int_25), 2);
        // The search icon is switched to search mode with the localized search hint, and is the
        // only action on the right of the toolbar.
        ToolbarRightIcon.enableSearch(search, false, getLocalizedString(R.string.ML_Outage_Lbl_Search), 1);
        actions.add(search);
        // A themed page titled with the FAQ label that carries the search action.
        return BaseFragment.buildThemedPage(this, StringResolver.getLabel(R.string.ML_FREQUENTLY_ASKED_QUES), false, actions, 2, null);
    }

    @Override
    public void setObservers() {
        FaqViewModel faqViewModel = viewModel;
        if (faqViewModel != null) {
            // FAQ results are observed with this fragment as lifecycle owner, so they arrive only
            // while it is active.
            faqViewModel.faqLiveData.observe(this, new ObserverDispatcher(this, 17));
        } else {
            Preconditions.throwUninitializedProperty("viewModel");
            throw null;
        }
        // Error events come through the base view model's events, observed with this
        // fragment as lifecycle owner.
        BaseViewModel baseViewModel = viewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitializedProperty("viewModel");
            throw null;
        }
        baseViewModel.events.observe(this, new ErrorObserver(this, 19));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawing the toolbar gives its cross the toolbar's close listener, so this screen's
        // listener is set after it.
        Activity activity2 = getActivity();
        IconTextView iconTextView = null;
        if (activity2 != null) {
            // The cancel icon lives in the activity's toolbar. Whenever there is an activity, the
            // check below requires the icon to exist.
            View viewById2 = activity2.findViewById(R.id.tvSearchCancelIcon);
            Preconditions.checkNotNullExpressionValue(viewById2, "activity.findViewById(R.id.tvSearchCancelIcon)");
            iconTextView = (IconTextView) viewById2;
        }
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new ClickDispatcher(this, 5));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed layout and must be looked up again in the next
        // one.
        viewCache92.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // String.valueOf turns a missing id into the text "null" rather than a null reference, so
        // the request always carries a string.
        moduleId = String.valueOf(arguments != null ? arguments.getString("MODULE_ID") : null);
        Bundle arguments2 = getArguments();
        submoduleId = String.valueOf(arguments2 != null ? arguments2.getString("SUBMODULE_ID") : null);
        // The toolbar is otherwise first drawn on resume; its search box must be there to be found.
        showPageToolbar();
        Activity activity = getActivity();
        DelayAutoCompleteTextView autoCompleteTextView = null;
        if (activity != null) {
            // The search box belongs to the activity, so it is looked up there rather than through
            // findViewCached.
            View viewById = activity.findViewById(R.id.txtAutoComplete);
            Preconditions.checkNotNullExpressionValue(viewById, "activity.findViewById(R.id.txtAutoComplete)");
            autoCompleteTextView = (DelayAutoCompleteTextView) viewById;
        }
        searchField = autoCompleteTextView;
        AutoCompleteTextView autoCompleteTextView2 = searchField;
        if (autoCompleteTextView2 != null) {
            autoCompleteTextView2.setOnEditorActionListener(editorActionListener);
        }
        AutoCompleteTextView autoCompleteTextView3 = searchField;
        if (autoCompleteTextView3 != null) {
            // The lazy delegate yields one watcher per fragment instance, and that watcher is
            // reused if the view is created again.
            autoCompleteTextView3.addTextChangedListener((TextWatcher) searchTextWatcher$delegate.getValue());
        }


        ((RecyclerView) findViewCached(R.id.rcvFaqList)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvFaqList);
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findViewCached(R.id.rcvFaqList)).setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvFaqList);
        if (recyclerView2 != null) {
            RecyclerView item = (RecyclerView) findViewCached(R.id.rcvFaqList);
            Preconditions.checkNotNull(item);
            Context context2 = item.getContext();
            Preconditions.checkNotNullExpressionValue(context2, "rcvFaqList!!.context");
            recyclerView2.addItemDecoration(new DividerDecoration(context2, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        // The request is sent only after the list is set up to receive results.
        loadFaq();
    }

    @Override
    public void initViewModel() {
        // A provider scoped to this fragment keeps the same view model across configuration
        // changes for the life of the fragment.
        ViewModel viewModel2 = new ViewModelProvider(this).get(FaqViewModel.class);
        Preconditions.checkNotNullExpressionValue(viewModel2, "ViewModelProvider(this).…ortViewModel::class.java)");
        viewModel = (FaqViewModel) viewModel2;
    }

    public final void loadFaq() {
        dismissKeyboard();
        FaqViewModel faqViewModel = viewModel;
        if (faqViewModel == null) {
            Preconditions.throwUninitializedProperty("viewModel");
            throw null;
        }
        String moduleId = this.moduleId;
        String submoduleId = this.submoduleId;
        // The request goes through the view model's lazily created repository.
        FaqRequestProvider repository = (FaqRequestProvider) faqViewModel.repository$delegate.getValue();
        HashMap map = new HashMap<>();
        UserSession session = UserSession.INSTANCE;
        // Account details are only sent for a signed-in user.
        if (UserSession.isLoggedIn()) {
            AccountInfo account = SessionManager.getCurrentAccount();
            String userId = "";
            String accountNumber;
            // A missing account or account number is sent as an empty string, and so is a missing
            // user id.
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            AccountInfo account2 = SessionManager.getCurrentAccount();
            if (account2 != null) {
                String currentUserId = account2.getUserId();
                if (currentUserId != null) {
                    userId = currentUserId;
                }
            }
            map.put("UserId", userId);
        }
        // The stored language code preference is sent, with EN given as the default.
        map.put("LanguageCode", (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("ModuleId", moduleId);
        map.put("SubModuleId", submoduleId);
        // PersonaId is always 1 and IsRegistration always false on this screen.
        map.put("PersonaId", 1);
        map.put("IsRegistration", Boolean.FALSE);
        // GET_FAQ tags this request; FaqRefreshListener retries only events carrying that tag.
        ApiClient.request$default(repository, "https://utility-api.example/API/Common/GetCustomerFAQ", "GET_FAQ", map, null, null,
                false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Installs a new adapter over the given items. Each tap packs the FAQ into a bundle and opens
     * the FAQ_DETAIL screen.
     */
    public final void setupFaqAdapter(ArrayList<FaqItem> arrayList) {
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvFaqList);
        Context context = ((RecyclerView) findViewCached(R.id.rcvFaqList)).getContext();
        Preconditions.checkNotNullExpressionValue(context, "rcvFaqList.context");
        recyclerView.setAdapter(new FaqAdapter(context, arrayList, new FaqAdapter.FaqClickListener() {
            @Override
            public void onFaqSelected(FaqItem faq) {
                Bundle bundle = new Bundle();
                // The FAQ is passed as a Serializable extra under FAQ_DATA, so FaqItem has to be
                // Serializable.
                bundle.putSerializable("FAQ_DATA", faq);
                FragmentActivity activity = getActivity();
                // The activity is required here; the check rejects a tap that arrives after the
                // fragment has lost its activity.
                Preconditions.checkNotNull(activity);
                Intent createIntent = CommonActivity.createIntent(activity, "FAQ_DETAIL", bundle);
                createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(createIntent);
            }
        }));
    }

    /**
     * Returns the cached view, or finds it in the current view and caches it. Returns null before
     * the view exists or for an absent id, and null is not cached.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = viewCache92;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 != null && (view = view2.findViewById(i)) != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                return null;
            }
        }
        return view;
    }
}
