/*
 * Watches the search field of TrackRequestFragment and reacts only in onTextChanged, starting a
 * background SearchTask for each change.
 */
package app.tracking;

import android.text.Editable;
import android.text.TextWatcher;

import app.tasks.SearchTask;

public final class SearchTextWatcher implements TextWatcher {
    public final TrackRequestFragment owner;

    public SearchTextWatcher(TrackRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change spawns its own thread with the current text, this fragment and the value 2.
        // Earlier threads keep running.
        new Thread(new SearchTask(s, owner, 2)).start();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
