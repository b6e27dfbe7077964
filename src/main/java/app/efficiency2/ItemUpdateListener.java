/*
 * Records a selected survey answer in the fragment's pendingAnswers, keeping at most one new entry
 * per questionId. The first existing answer with the same questionId is removed and the new one is
 * appended at the end. For example, with [A for q1, B for q2], selecting C for q1 leaves [B, C].
 */
package app.efficiency2;

import app.renvevio.ItemSelectionListener;
import app.model.QuestionOption;
import checks.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class ItemUpdateListener implements ItemSelectionListener {
    public final EfficiencySurveyFragment fragment;


    public ItemUpdateListener(EfficiencySurveyFragment efficiencySurveyFragment) {
        this.fragment = efficiencySurveyFragment;
    }

    @Override // app.renvevio.ItemSelectionListener
    public void onItemSelected(QuestionOption option) {
        // An empty list needs no search, so the option is simply appended.
        if (fragment.pendingAnswers.size() <= 0) {
            fragment.pendingAnswers.add(option);
            return;
        }
        EfficiencySurveyFragment efficiencySurveyFragment = fragment;
        List<QuestionOption> iterable = efficiencySurveyFragment.pendingAnswers;

        ArrayList<QuestionOption> matches = new ArrayList<>();
        for (QuestionOption element : iterable) {
            if (Preconditions.areEqual(element.questionId, option.questionId)) {
                matches.add(element);
            }
        }
        List filteredList = matches;

        if (!filteredList.isEmpty()) {
            // Only the first match is replaced, and the replacement moves to the end of the list.
            int pos = fragment.pendingAnswers.indexOf(filteredList.get(0));
            fragment.pendingAnswers.remove(pos);
            fragment.pendingAnswers.add(option);
            return;
        }
        fragment.pendingAnswers.add(option);
    }
}
