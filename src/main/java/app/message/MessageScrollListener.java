/*
 * Triggers loading of further messages while the user scrolls the message list.
 */
package app.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import checks.Preconditions;

public final class MessageScrollListener extends RecyclerView.OnScrollListener {
    public final MessagingFragment owner;

    public MessageScrollListener(MessagingFragment owner) {
        super();
        this.owner = owner;
    }

    // Loads the next page once the last loaded message is reached and more are available
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Nothing happens while needsReload is set, or for layout managers other than
        // LinearLayoutManager.
        Preconditions.checkNotNullParameter(recyclerView, "recyclerView");
        RecyclerView.LayoutManager linearLayoutManager = recyclerView.getLayoutManager();
        if (linearLayoutManager instanceof LinearLayoutManager) {
            if (!this.owner.needsReload) {
                LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) linearLayoutManager;
                // For example, with 20 messages loaded and pageOffset 45, fully showing position
                // 19 calls loadMessages. With pageOffset 20, no further load is made.
                if (linearLayoutManager2.findLastCompletelyVisibleItemPosition() == this.owner.selectedItems.size() - 1) {
                    MessagingFragment fragment = this.owner;
                    if (fragment.pageOffset > fragment.selectedItems.size()) {
                        this.owner.loadMessages();
                    }
                }
            }
        }
    }
}
