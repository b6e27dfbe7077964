/*
 * Callback that is handed the list of attachment data when items are loaded.
 */
package app.ui;

import java.util.ArrayList;

import media.AttachmentData;

public interface ItemsCallback {
    void onItemsLoaded(ArrayList<AttachmentData> items);
}
