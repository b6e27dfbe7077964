/*
 * Forwards a single option picked in a chooser to OptionChooserModule.applySelection, along with
 * the module, field, input, selection listener and response callback captured at construction, so
 * a single pick takes the same path as a loaded list in ListDispatcher.
 */
package dynamicform2;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import checks.Preconditions;
import dynamicform2.OptionChooserAdapter.OnSelectionChangedListener;
import dynamicform2.OptionChooserAdapter.OptionChooserModule;
import app.form.FormField2;
import app.inputs.ValidatedTextInput;
import session.SessionManager;

public final class ItemDispatcher implements ItemSelectListener {

    public final ResponseChangeListener callback;

    public final FormField2 registrationData;

    public final OptionChooserModule sink;

    public final OnSelectionChangedListener picker;

    public final ValidatedTextInput resolver;

    public ItemDispatcher(OptionChooserModule optionChooserModule, FormField2 formField2, ValidatedTextInput validatedTextInput, OnSelectionChangedListener onSelectionChangedListener, ResponseChangeListener responseChangeListener) {
        this.sink = optionChooserModule;
        this.registrationData = formField2;
        this.resolver = validatedTextInput;
        this.picker = onSelectionChangedListener;
        this.callback = responseChangeListener;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        // The item must not be null; it is wrapped in a new one-element list rather than passed
        // alone.
        Preconditions.checkNotNullParameter(optionItem, "item");
        // A single selection is applied as a one-element list.
        OptionChooserModule.applySelection(sink, SessionManager.arrayListOf(new OptionItem[]{optionItem}), registrationData, resolver, picker, callback);
    }
}
