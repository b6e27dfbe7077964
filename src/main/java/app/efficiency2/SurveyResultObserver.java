/*
 * Handles survey LiveData updates for an EfficiencySurveyFragment, with kind selecting how each
 * value is handled. Kind 0 takes a loaded QuestionList and stores it on the fragment. It then
 * fills the question list with one row per question, wired to an ItemUpdateListener, and asks the
 * fragment to fetch saved answers. Every other kind takes a ResultEvent and turns its code into a
 * retry snackbar, a no-connection dialog, a session-expired dialog or a failure dialog. Both paths
 * hide the fragment's loading indicator first.
 */
package app.efficiency2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.common.ClickDispatcher;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.renvevio.SurveyQuestionDelegate;
import app.model.Question;
import app.model.QuestionList;
import app.response2.ResultEvent;
import strings.StringResolver;
import app.ui.decoration.SpacingItemDecoration;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import dialogs.FailureDialogCallback;

import java.util.ArrayList;

public final class SurveyResultObserver implements Observer {
    /**
     * 0 selects question-list handling and any other value selects result-event handling, so the
     * observed value's type must match the kind.
     */
    public final int kind;
    public final EfficiencySurveyFragment fragment;

    public SurveyResultObserver(EfficiencySurveyFragment efficiencySurveyFragment, int i) {
        this.kind = i;
        this.fragment = efficiencySurveyFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                EfficiencySurveyFragment surveyFragment = this.fragment;
                QuestionList questionList = (QuestionList) obj;
                Preconditions.checkParameter(surveyFragment, "this$0");
                surveyFragment.hideLoading();
                surveyFragment.surveyData = questionList;
                Preconditions.checkValue(questionList, "it");
                ArrayList surveyList = new ArrayList<>();
                // savedAnswers is set to the same questions list object that is iterated below.
                surveyFragment.savedAnswers = questionList.questions;
                for (Question question : questionList.questions) {
                    // Each question becomes one row, and the adapter below registers
                    // SurveyQuestionDelegate under key 1 to display those rows.
                    SurveyQuestionDelegate.SurveyModule.SurveyModuleData moduleData = new SurveyQuestionDelegate.SurveyModule.SurveyModuleData(question);
                    surveyList.add(moduleData);
                }

                ((RecyclerView) surveyFragment.getCachedView(R.id.rcSurveyQuestion)).setLayoutManager(new LinearLayoutManager(surveyFragment.getActivity()));
                ((RecyclerView) surveyFragment.getCachedView(R.id.rcSurveyQuestion)).setNestedScrollingEnabled(false);
                ((RecyclerView) surveyFragment.getCachedView(R.id.rcSurveyQuestion)).setItemAnimator(new DefaultItemAnimator());
                ((RecyclerView) surveyFragment.getCachedView(R.id.rcSurveyQuestion)).setHasFixedSize(true);
                ((RecyclerView) surveyFragment.getCachedView(R.id.rcSurveyQuestion)).addItemDecoration(new SpacingItemDecoration((int) GlobalAccess.getGlobalApplicationContext().getResources().getDimension(R.dimen.margin_16dp), 0, 2));

                RecyclerView recyclerView = (RecyclerView) surveyFragment.getCachedView(R.id.rcSurveyQuestion);
                DelegateManager delegateManager = new DelegateManager<>();
                // Answer selections reach the fragment's pendingAnswers through
                // ItemUpdateListener.
                delegateManager.addDelegate(1, new SurveyQuestionDelegate(new ItemUpdateListener(surveyFragment)));
                recyclerView.setAdapter(new MultiTypeAdapter(surveyList, delegateManager));

                // Saved answers are requested only after the list and its adapter exist.
                surveyFragment.fetchSavedSurvey();
                return;
            }
            default: {
                EfficiencySurveyFragment surveyFragment = this.fragment;
                ResultEvent result = (ResultEvent) obj;
                Preconditions.checkParameter(surveyFragment, "this$0");
                surveyFragment.hideLoading();
                int code = result.code;
                // Codes 102 and 103 show a retry snackbar, and 105 shows a no-connection dialog
                // whose retry goes through FragmentUpdater. 401 shows the session-expired dialog,
                // and any other code shows a failure dialog with the event message.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (code != 401) {
                            SuccessArgsBuilder builder = new SuccessArgsBuilder();
                            builder.statusIconCode = StringResolver.resolve(R.string.scm_failure);
                            Context context = surveyFragment.getContext();
                            // Needs an attached context, otherwise checkNotNull fails.
                            Preconditions.checkNotNull(context);
                            builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            builder.setTransactionStatusLabel(surveyFragment.getLocalizedString(R.string.ML_FAILURE));
                            builder.setTransactionMessage(result.message);
                            Bundle bundle = builder.build();
                            SuccessDialogFragment.Companion.show(surveyFragment.getChildFragmentManager(), bundle, new FailureDialogCallback(), null);
                        } else {
                            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                            FragmentActivity activity = surveyFragment.getActivity();
                            // Needs an attached activity, otherwise checkNotNull fails.
                            Preconditions.checkNotNull(activity);
                            dialogHelper.showSessionExpired(activity);
                        }
                    } else {
                        surveyFragment.showNoConnectionDialog(new FragmentUpdater(surveyFragment, result));
                    }
                } else {
                    FragmentActivity activity = surveyFragment.getActivity();
                    // The snackbar is skipped while detached; its retry action receives the
                    // fragment and the same event.
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String message = result.message;
                        String string = GlobalAccess.getGlobalApplicationContext().getResources().getString(R.string.retry);
                        Preconditions.checkValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new ClickDispatcher(surveyFragment, result, 21), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}
