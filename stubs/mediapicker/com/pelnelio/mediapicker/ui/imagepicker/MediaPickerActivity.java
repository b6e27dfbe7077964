// Stand-in for the maker's media picker library (com.pelnelio.mediapicker): no package registry
// here serves it. Own code written from the app's calls; members the app calls only.
package com.pelnelio.mediapicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.mediapicker.model.MediaPickerConfig;

import app.observers.MediaPickerViewModel;
import app.observers.MediaPickerViewModelFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The picker's gallery screen; returns the picked media under "MediaPickerImages". */
public class MediaPickerActivity extends AppCompatActivity {

    /** Result extra holding the picked media. */
    public static final String EXTRA_MEDIA = "MediaPickerImages";

    /** How this picker looks and picks. */
    public MediaPickerConfig config = new MediaPickerConfig();

    /** The picker's shared state (what is loaded and picked); set up in onCreate. */
    public MediaPickerViewModel viewModel;

    private final Map<Integer, View> viewCache = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared with the picker's fragments, which ask the activity's provider for it too.
        viewModel = new ViewModelProvider(this, new MediaPickerViewModelFactory(getApplication()))
                .get(MediaPickerViewModel.class);
        viewModel.config = config;
    }

    /** Ends the picker with the media as its result (RESULT_OK, also for an empty list). */
    public void finishWithMedia(ArrayList<? extends Parcelable> media) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_MEDIA, media);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** findViewById, remembering found views. */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
