/*
 * Keeps the period choice in the filter screen single-select. A tapped option replaces everything
 * in selectedPeriods, and the period adapter, if set, redraws. A null option throws from the
 * parameter check before the list is touched.
 */
package app.message;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;

public final class SelectedItemListener implements ItemSelectListener {
    public final MessageFilterFragment owner;

    public SelectedItemListener(MessageFilterFragment messageFilterFragment) {
        this.owner = messageFilterFragment;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        Intrinsics.checkNotNullParameter(optionItem, "item");
        this.owner.selectedPeriods.clear();
        this.owner.selectedPeriods.add(optionItem);
        RecyclerView.Adapter adapter = this.owner.periodAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
