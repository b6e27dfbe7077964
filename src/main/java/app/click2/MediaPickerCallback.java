/*
 * Receives the result of a capture: either a list of media items or a failure signal.
 */
package app.click2;

import java.util.ArrayList;

import media.AttachmentData;

public interface MediaPickerCallback {
    void deliverResults(ArrayList<AttachmentData> results);

    void onFailure();
}
