package app.click2;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.mediapicker.ui.camera.CameraActivity;

import java.util.ArrayList;

import media.AttachmentData;

/**
 * Sends the camera result back to the activity that started the camera.
 */
public final class CameraResultListener implements MediaPickerCallback {

    public final CameraActivity activity;

    public CameraResultListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliverResults(ArrayList<AttachmentData> images) {
        // Returns the captured images to the caller and closes the camera.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("MediaPickerImages", images);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure() {
        // Returns an empty list to the caller and closes the camera.
        Intent intent = new Intent();
        // An empty result is still reported as RESULT_OK, with an empty list under the same key,
        // so callers must check the list rather than the result code.
        intent.putParcelableArrayListExtra("MediaPickerImages", new ArrayList<>());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
