/*
 * Single callback that passes the opened MediaFolder to its implementer.
 */
package callbacks2;

import ua.MediaFolder;

/** Told which media folder the user opened. */
public interface OnFolderClickListener {

    void onFolderClick(MediaFolder folder);
}
