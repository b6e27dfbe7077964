/*
 * Takes a form field and an int; both dispatchers pass it to applySelection.
 */
package dynamicform2;

import app.form.FormField2;

public interface ResponseChangeListener {
    void onSelect(FormField2 formField2, int i11);
}
