/*
 * Callback run with the list of holders once loading ends. Implementers read each holder's bitmap,
 * which may be missing.
 */
package listeners;

import java.util.List;

import app.usage.BitmapHolder;

/**
 * Receives the holders once BitmapLoader has finished loading their images (some may have no
 * bitmap). T names what the implementer binds; the call always hands the loaded list.
 */
public interface DataListener<T> {
    void onDataLoaded(List<? extends BitmapHolder> list);
}
