/*
 * Callback interface that hands a list of StoreLocation items to whoever implements it.
 */
package app.callback;

import app.model4.StoreLocation;

import java.util.ArrayList;

public interface ItemsCallback {
    void onItemsReady(ArrayList<StoreLocation> items);
}
