/*
 * Holds the picker's state in LiveData so it outlives configuration changes: items receives each
 * media load, selectedMedia the picks, and a mapped list follows items.
 * MediaPickerViewModelFactory creates it with the Application.
 */
package app.observers;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.pelnelio.mediapicker.model.MediaPickerConfig;

import java.util.ArrayList;

import media.AttachmentData;
import ua.MediaResult;

/**
 * The media picker's shared state, scoped to the picker activity: its config, the result of the
 * media load (items) and the media picked so far.
 */
public class MediaPickerViewModel extends AndroidViewModel {

    /**
     * A plain field, not LiveData, so replacing the config notifies no observer.
     */
    public MediaPickerConfig config = new MediaPickerConfig();

    /** The latest media load: its status and the media found. */
    public final MutableLiveData<MediaResult> items = new MutableLiveData<>();

    /** The media picked so far. */
    public final MutableLiveData<ArrayList<AttachmentData>> selectedMedia = new MutableLiveData<>(new ArrayList<>());

    /** All media of the latest load, as a plain list. */
    private final LiveData<ArrayList<Object>> mediaList =
            Transformations.map(items, result -> new ArrayList<Object>(result.media));

    public MediaPickerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The mapped list copies result.media into a new ArrayList on each new items value, and only
     * while it has an active observer.
     */
    public LiveData<ArrayList<Object>> getMediaList() {
        return mediaList;
    }

    /**
     * Starts with an empty list, so the first observer never receives null.
     */
    public MutableLiveData<ArrayList<AttachmentData>> getSelectedMedia() {
        return selectedMedia;
    }
}
