/*
 * Watches the search field of TrackRequestFragment2 and reacts only in onTextChanged, starting a
 * background SearchTask for each change.
 */
package app.tracking;

import android.text.Editable;
import android.text.TextWatcher;

import app.tasks.SearchTask;

public final class SearchInputWatcher implements TextWatcher {
    public final TrackRequestFragment2 owner;

    public SearchInputWatcher(TrackRequestFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change spawns its own thread with the current text, this fragment and the value 5.
        // Threads from earlier keystrokes are left running.
        new Thread(new SearchTask(s, owner, 5)).start();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
