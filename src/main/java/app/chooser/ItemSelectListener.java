/*
 * Callback told which OptionItem a list row reported on a tap.
 */
package app.chooser;

public interface ItemSelectListener {
    void onOptionSelected(OptionItem optionItem);
}
