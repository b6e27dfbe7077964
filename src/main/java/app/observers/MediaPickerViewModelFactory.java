/*
 * Supplies ViewModelProvider with a MediaPickerViewModel bound to the application given at
 * construction.
 */
package app.observers;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Creates the media picker's view model for the given application. */
public final class MediaPickerViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public MediaPickerViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked: every request gets a MediaPickerViewModel, so the factory
        // fits only that class.
        return (T) new MediaPickerViewModel(application);
    }
}
