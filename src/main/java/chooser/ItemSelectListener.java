package chooser;

import app.chooser.OptionItem;

/**
 * The option dialog's selection listener (app.chooser.ItemSelectListener) as the form and guest
 * screens implement it, under the names onItemSelected or accept. Each method forwards to the next
 * (onOptionSelected, onItemSelected, accept, back to onOptionSelected), so a call under any name
 * reaches the one the implementation overrides.
 */
public interface ItemSelectListener extends app.chooser.ItemSelectListener {

    @Override
    default void onOptionSelected(OptionItem item) {
        onItemSelected(item);
    }

    default void onItemSelected(OptionItem item) {
        accept(item);
    }

    default void accept(OptionItem item) {
        onOptionSelected(item);
    }
}
