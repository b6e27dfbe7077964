package app.click2;

import android.content.Context;
import android.content.Intent;

import media.CaptureConfig;

/**
 * Starts the media picker and creates its intent from the given config.
 */
public interface MediaPickerLauncher {

    /**
     * Launches the media picker.
     */
    void launch(Context context, boolean enableMultiSelect, MediaPickerCallback callback, CaptureConfig config);

    /**
     * Creates the intent that opens the media picker.
     */
    Intent createIntent(Context context, CaptureConfig config);
}
