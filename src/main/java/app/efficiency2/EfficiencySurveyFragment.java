/*
 * Runs the efficiency survey screen. initViewModel must run first, because setObservers and both
 * fetch methods read viewModel and throw while it is null. setObservers binds four of the view
 * model's LiveData streams to their observers. onViewCreated requests the questions and wires the
 * submit button. Each request is posted with a tag, and onRetry maps that tag back to the fetch
 * method that sent it.
 */
package app.efficiency2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.dashboard2.ClickDispatcher;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.model.Question;
import app.model.QuestionList;
import app.model.QuestionOption;
import app.survey.ParserHolder;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;
import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;
import observers.EventBusObserver;
import app.observers.LiveDataDispatcher;
import session.SessionManager;
import checks.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EfficiencySurveyFragment extends BaseFragment {
    /**
     * Set in initViewModel; every reader below throws if it is still null.
     */
    public EnergyEfficiencyViewModel viewModel;
    public QuestionList surveyData;
    public final List<QuestionOption> pendingAnswers = new ArrayList<>();
    public List<Question> savedAnswers = new ArrayList<>();
    public SurveyStateListener toolbarHelper;
    public static final int defaultIndex = 0;
    public Map<Integer, View> viewCache58 = new LinkedHashMap<>();

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return null;
    }

    @Override
    public void clearViews() {
        this.viewCache58.clear();
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned for the fragment's
        // lifetime, including after configuration changes.
        ViewModel viewModel = new ViewModelProvider(this).get(EnergyEfficiencyViewModel.class);
        Preconditions.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ncyViewModel::class.java)");
        this.viewModel = (EnergyEfficiencyViewModel) viewModel;
    }

    @Override
    public void setObservers() {
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        if (energyEfficiencyViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        // Observers are bound to the fragment's lifecycle, not the view's. surveyQuestionResult
        // and events share SurveyResultObserver, told apart by modes 0 and 1.
        energyEfficiencyViewModel.surveyQuestionResult.observe(this, new SurveyResultObserver(this, 0));
        EnergyEfficiencyViewModel energyEfficiencyViewModel2 = this.viewModel;
        if (energyEfficiencyViewModel2 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        // The two save streams go to separate dispatcher classes with their own codes, 26 and 28.
        energyEfficiencyViewModel2.saveSurveyResult.observe(this, new EventBusObserver(this, 26));
        EnergyEfficiencyViewModel energyEfficiencyViewModel3 = this.viewModel;
        if (energyEfficiencyViewModel3 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        energyEfficiencyViewModel3.savedSurveyResult.observe(this, new LiveDataDispatcher(this, 28));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        baseViewModel.events.observe(this, new SurveyResultObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.efficiency_survey_question, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache58.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Questions are requested again each time the view is created.
        fetchSurveyQuestions();
        ((SCMButton) getCachedView(R.id.btnSubmit)).setOnClickListener(new ClickDispatcher(this, 8));
    }

    /**
     * Posts a Mode 2 request with an empty OptionList to ManageAccountOption, tagged
     * GET_SAVED_SURVEY so onRetry can send it again. The keyboard is dismissed first.
     */
    public final void fetchSavedSurvey() {
        dismissKeyboard();
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        if (energyEfficiencyViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        ParserHolder apiService = energyEfficiencyViewModel.getApiService();
        HashMap hashMap = new HashMap();
        Map<String, String> map = hashMap;
        String emptyString;
        AccountInfo info = SessionManager.getAccountInfo();
        // A missing session or a null account number both become an empty string; the same local
        // is reused for the user id below.
        if (info == null || (emptyString = info.getAccountNumber()) == null) {
            emptyString = "";
        }
        map.put("AccountNumber", emptyString);
        map.put("Mode", "2");
        // The language code comes from the stored preference and defaults to EN.
        map.put("LanguageCode", (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("OptionList", "");
        AccountInfo info2 = SessionManager.getAccountInfo();
        if (info2 == null || (emptyString = info2.getUserId()) == null) {
            emptyString = "";
        }
        map.put("UserID", emptyString);
        ApiClient.post(apiService, "https://api.example/API/Efficiency/ManageAccountOption", "GET_SAVED_SURVEY", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Posts QuestionID 0 with IsPower and IsGas both true to GetAboutMyHomeSurveyQuestion, tagged
     * GET_SURVEY_QUESTION. A missing account or user id is sent as an empty string.
     */
    public final void fetchSurveyQuestions() {
        dismissKeyboard();
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        if (energyEfficiencyViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        ParserHolder apiService = energyEfficiencyViewModel.getApiService();
        HashMap hashMap = new HashMap();
        Map<String, String> map = hashMap;
        String emptyString;
        AccountInfo info = SessionManager.getAccountInfo();
        if (info == null || (emptyString = info.getAccountNumber()) == null) {
            emptyString = "";
        }
        map.put("AccountNumber", emptyString);
        map.put("QuestionID", "0");
        map.put("LanguageCode", (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("IsPower", "true");
        map.put("IsGas", "true");
        AccountInfo info2 = SessionManager.getAccountInfo();
        if (info2 == null || (emptyString = info2.getUserId()) == null) {
            emptyString = "";
        }
        map.put("UserID", emptyString);
        ApiClient.post(apiService, "https://api.example/API/Efficiency/GetAboutMyHomeSurveyQuestion", "GET_SURVEY_QUESTION", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Sends the request named by the tag again; any other tag, including null, is ignored.
     */
    public final void onRetry(String str) {
        if (Preconditions.areEqual(str, "GET_SURVEY_QUESTION")) {
            fetchSurveyQuestions();
        } else if (Preconditions.areEqual(str, "GET_SAVED_SURVEY")) {
            fetchSavedSurvey();
        }
    }

    /**
     * Same lazy lookup as the other screens: a cache hit is returned, otherwise the root is
     * searched, and only non-null results are stored.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache58;
        View view = map.get(i);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

}
