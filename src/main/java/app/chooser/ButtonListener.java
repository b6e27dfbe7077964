/*
 * Callback handed a list of OptionItem through onOptionsLoaded.
 */
package app.chooser;

import java.util.ArrayList;

public interface ButtonListener {
    void onOptionsLoaded(ArrayList<OptionItem> arrayList);
}
