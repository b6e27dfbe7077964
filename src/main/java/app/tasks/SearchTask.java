/*
 * Runnable meant for a background thread. It reads the owner fragment's current list, builds a
 * filtered copy and posts the result back through the fragment's Activity. owner is cast according
 * to mode, so the mode must match the fragment's type or the cast fails.
 */
package app.tasks;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.services.model.TrackRequestResponse;
import com.pelnelio.scm.module.services.model.TrackResponseList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.reason.SavedItem;
import app.reason.SavedItemList;
import app.tracking.TrackRequestFragment;
import app.tracking.TrackRequestFragment2;

/**
 * Filters a request list by the typed search text off the main thread and shows the result on it.
 * mode 2: the saved forms of TrackRequestFragment; mode 5: the submitted requests of
 * TrackRequestFragment2. A row matches when its request id or request type contains the text,
 * ignoring case; an empty text shows the whole list.
 */
public final class SearchTask implements Runnable {
    public final CharSequence text;
    public final Object owner;
    public final int mode;

    public SearchTask(CharSequence text, Object owner, int mode) {
        this.text = text;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Trimmed and lowercased once, so lowercase is compared with lowercase: " Abc " becomes
        // "abc", which matches the id "XABC1". A null text counts as empty.
        String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.getDefault());
        switch (mode) {
            case 2: {
                TrackRequestFragment fragment = (TrackRequestFragment) owner;
                SavedItemList result = new SavedItemList();
                // Iterates a snapshot rather than the live list, which the main thread may change
                // in the meantime.
                for (SavedItem item : new ArrayList<>(fragment.savedForms)) {
                    if (matches(query, item.getTransactionId(), item.getReasonName())) {
                        result.items.add(item);
                    }
                }
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no Activity; the result is then dropped.
                if (activity != null) {
                    activity.runOnUiThread(() -> fragment.showRequests(result));
                }
                return;
            }
            case 5: {
                TrackRequestFragment2 fragment = (TrackRequestFragment2) owner;
                TrackRequestResponse response = fragment.trackResponse;
                // No response has been loaded yet, so there is nothing to filter and nothing is
                // shown.
                if (response == null) {
                    return;
                }
                List<TrackResponseList> found = new ArrayList<>();
                for (TrackResponseList item : new ArrayList<>(response.getData())) {
                    if (matches(query, item.getTrasactionID(), item.getReasonName())) {
                        found.add(item);
                    }
                }
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // The matches go out in a new response object, which leaves
                    // fragment.trackResponse holding the full list for the next search.
                    activity.runOnUiThread(() -> fragment.showTrackResponse(new TrackRequestResponse(0, "", found, 2)));
                }
                return;
            }
            // Any other mode does nothing.
            default:
        }
    }

    private static boolean matches(String query, String id, String type) {
        // An empty query matches every row; otherwise a null field never matches.
        return query.isEmpty()
                || (id != null && id.toLowerCase(Locale.getDefault()).contains(query))
                || (type != null && type.toLowerCase(Locale.getDefault()).contains(query));
    }
}
