package dynamicform;

import checks.Preconditions;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;

import app.reason.ReasonItem;

/**
 * Maps a chosen option back to a topic by comparing its id as a string.
 */
public final class ItemSelectionListener implements ItemSelectListener {

    public final DynamicFormFragment fragment;

    /**
     * Constructs the listener for topic/item selection.
     *
     * @param fragment Parent fragment for form management.
     */
    public ItemSelectionListener(DynamicFormFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a new item is selected.
     * Updates the currently selected topic in the fragment.
     */
    @Override
    public void onOptionSelected(OptionItem item) {
        Preconditions.checkNotNullParameter(item, "item");

        ReasonItem selectedTopic = null;
        for (ReasonItem topic : this.fragment.topicList) {
            if (Preconditions.areEqual(String.valueOf(topic.serverId), item.getId())) {
                selectedTopic = topic;
                break;
            }
        }

        // The flag is reset before selection, so the new topic's template re-applies saved
        // responses. When no id matches, onTopicSelected receives null.
        this.fragment.formsInitialized = false;
        this.fragment.onTopicSelected(selectedTopic);
    }

}
