/*
 * Keeps topic choice single-select in the filter screen. A tapped option replaces everything in
 * selectedTopics, and the topic adapter, if set, redraws so only that option shows as chosen.
 */
package app.message;

import androidx.recyclerview.widget.RecyclerView;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;

public final class ItemListListener implements ItemSelectListener {
    public final MessageFilterFragment owner;

    public ItemListListener(MessageFilterFragment messageFilterFragment) {
        this.owner = messageFilterFragment;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        this.owner.selectedTopics.clear();
        this.owner.selectedTopics.add(optionItem);
        RecyclerView.Adapter adapter = this.owner.topicAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
