/*
 * Forwards a list of loaded options unchanged to OptionChooserModule.applySelection, along with
 * the module, field, input, selection listener and response callback it captured; it mirrors
 * ItemDispatcher, which wraps a single pick in a list.
 */
package dynamicform2;

import app.chooser.ButtonListener;
import app.chooser.OptionItem;
import checks.Preconditions;
import dynamicform2.OptionChooserAdapter.OnSelectionChangedListener;
import dynamicform2.OptionChooserAdapter.OptionChooserModule;
import app.form.FormField2;
import app.inputs.ValidatedTextInput;
import java.util.ArrayList;

public final class ListDispatcher implements ButtonListener {

    public final FormField2 registrationData;

    public final ValidatedTextInput resolver;

    public final OnSelectionChangedListener picker;

    public final ResponseChangeListener callback;

    public final OptionChooserModule sink;

    public ListDispatcher(OptionChooserModule optionChooserModule, FormField2 formField2, ValidatedTextInput validatedTextInput, OnSelectionChangedListener onSelectionChangedListener, ResponseChangeListener responseChangeListener) {
        this.sink = optionChooserModule;
        this.registrationData = formField2;
        this.resolver = validatedTextInput;
        this.picker = onSelectionChangedListener;
        this.callback = responseChangeListener;
    }

    @Override
    public void onOptionsLoaded(ArrayList<OptionItem> arrayList) {
        // Only null is rejected; an empty list is passed through to applySelection as it is.
        Preconditions.checkNotNullParameter(arrayList, "item");
        OptionChooserModule.applySelection(sink, arrayList, registrationData, resolver, picker, callback);
    }
}
