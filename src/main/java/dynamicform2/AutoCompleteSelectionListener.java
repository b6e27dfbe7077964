/*
 * Handles a tapped autocomplete suggestion. It puts the location's name into the edited text,
 * stores the location's JSON as the form field's response keyed by its tCollectionId, and tells
 * the ResponseChangeListener which control changed.
 */
package dynamicform2;

import android.text.Editable;

import app.common.ViewUtilsKt;
import app.form.FormField2;
import app.form.LocationInfo;

import com.otaliastudios.autocomplete.AutocompleteCallback;

import org.json.JSONObject;

public final class AutoCompleteSelectionListener implements AutocompleteCallback {
    public final FormField2 data;
    public final ResponseChangeListener responseChangeListener;

    public AutoCompleteSelectionListener(FormField2 formField, ResponseChangeListener responseChangeListener) {
        this.data = formField;
        this.responseChangeListener = responseChangeListener;
    }

    @Override // lookup.LookupCallback
    public boolean onPopupItemClicked(Editable sharedEditableText, Object addressInfo) {
        LocationInfo locationInfo = (LocationInfo) addressInfo;
        String string;
        if (sharedEditableText != null) {
            sharedEditableText.clear();
        }
        String name = null;
        if (sharedEditableText != null) {
            if (locationInfo != null) {
                name = locationInfo.getName();
            }
            sharedEditableText.append(ViewUtilsKt.trimToEmpty(name));
        }
        // The response is saved after the text is rewritten because DynamicFormDelegate's
        // DataTextWatcher stores an empty response on each text change; saving first would let
        // that watcher overwrite the JSON. A null location changes only the text.
        if (locationInfo != null) {
            JSONObject json = locationInfo.json;
            if (json != null) {
                string = json.toString();
            } else {
                string = null;
            }
            String response = ViewUtilsKt.trimToEmpty(string);
            FormField2 formField = this.data;
            formField.saveResponse(String.valueOf(formField.tCollectionId), response);
            this.responseChangeListener.onSelect(this.data, this.data.controlId);
        }
        // Returns true whether or not a location was given.
        return true;
    }

    @Override // lookup.LookupCallback
    public void onPopupVisibilityChanged(boolean isDimmed) {
    }
}
