/*
 * Single callback that receives the whole current selection, typed as plain objects.
 */
package callbacks2;

import java.util.List;

/** Told the media picked so far whenever the picked set changes. */
public interface OnImageSelectListener {

    void onSelectedImagesChanged(List<Object> selected);
}
