/*
 * When the observed value changes, the owner is cast to EfficiencySurveyFragment, its progress
 * dialog is closed and the saved survey is fetched again, in that order. The same two calls run
 * whatever value or kind arrives.
 */
package observers;

import androidx.lifecycle.Observer;

import app.efficiency2.EfficiencySurveyFragment;

/**
 * Observer for a saved result; kind 26: the survey answers of EfficiencySurveyFragment were saved,
 * so the progress is dismissed and the saved answers are fetched again to mark the survey answered.
 */
public final class EventBusObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public EventBusObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // owner must be an EfficiencySurveyFragment, or this cast throws ClassCastException.
        EfficiencySurveyFragment fragment = (EfficiencySurveyFragment) this.owner;
        fragment.dismissDialog();
        fragment.fetchSavedSurvey();
    }
}
