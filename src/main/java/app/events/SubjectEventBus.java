/*
 * Static registry that lets callers observe and dispatch integer subjects through lifecycle-aware
 * SubjectLiveData. observe creates one SubjectLiveData per subject-and-observer key, records it
 * both by key and in the subject's list, and binds the observer to the owner. dispatch posts a new
 * SubjectEvent to every live data listed for a subject, and removeObserver undoes both records.
 * The two maps are shared static state and are not synchronized.
 */
package app.events;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import checks.Preconditions;

public final class SubjectEventBus {
    public static final SubjectEventBus instance;
    public static final Map<Integer, ArrayList<SubjectLiveData>> observersBySubject;
    public static final Map<String, SubjectLiveData> liveDataByKey;

    static {
        instance = null;
        observersBySubject = new LinkedHashMap<>();
        liveDataByKey = new LinkedHashMap<>();
    }

    /**
     * Example: observer hash 1234 with subject 3 gives "1234_3", so one observer gets a separate
     * entry for each subject.
     */
    public static String buildKey(int sub, SubjectObserver observer) {
        StringBuilder builder = new StringBuilder();
        builder.append(observer.hashCode());
        builder.append('_');
        builder.append(sub);
        return builder.toString();
    }

    public static void dispatch(int subject) {
        ArrayList<SubjectLiveData> list = observersBySubject.get(subject);
        // A subject with no registrations makes dispatch do nothing.
        if (list != null) {
            for (SubjectLiveData liveData : list) {
                // postValue may be called from any thread; LiveData delivers the value to
                // observers later on the main thread.
                liveData.postValue(new SubjectEvent(subject, null, 2));
            }
        }
    }

    public static void observe(int subject, LifecycleOwner owner, SubjectObserver observer) {
        Preconditions.checkNotNullParameter(observer, "observer");
        String key = buildKey(subject, observer);
        SubjectLiveData liveData = liveDataByKey.get(key);
        // Only a new key registers; a repeat call with the same observer and subject reuses the
        // existing live data and only adds the owner binding.
        if (liveData == null) {
            liveData = new SubjectLiveData(subject);
            liveDataByKey.put(key, liveData);
            ArrayList<SubjectLiveData> list = observersBySubject.get(subject);
            if (list == null) {
                list = new ArrayList<>();
            }
            // subject 3 keeps only the most recent registration
            if (subject == 3) {
                // clear removes earlier live data from the list, but their liveDataByKey entries
                // stay.
                list.clear();

            }
            list.add(liveData);
            observersBySubject.put(subject, list);
        }
        liveData.observe(owner, observer);
    }

    public static void removeObserver(int subject, SubjectObserver observer) {
        Preconditions.checkNotNullParameter(observer, "observer");
        String key = buildKey(subject, observer);
        SubjectLiveData liveData = liveDataByKey.get(key);
        if (liveData != null) {
            ArrayList<SubjectLiveData> list = observersBySubject.get(subject);
            if (list != null) {
                list.remove(liveData);
            }
            // A missing list is stored back as an empty list, so the subject stays mapped after
            // removal.
            observersBySubject.put(subject, list == null ? new ArrayList<>() : list);
            liveDataByKey.remove(key);
        }
    }
}
