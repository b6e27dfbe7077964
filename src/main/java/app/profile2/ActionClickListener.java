/*
 * One click listener serving two lists, choosing its action by kind. Kind 0 reports an account
 * row's delete action to the ProfileAccountAdapter's listener. Any other kind passes the
 * ApplicationListAdapter item at the stored position to an ItemButtonListener.
 */
package app.profile2;

import android.view.View;

import app.efficiency2.ApplicationListAdapter;
import app.model.PromotionDetail;
import checks.Preconditions;
import model.AccountData;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the captured click handlers runs.
    public final int kind;
    /**
     * For kind 0 this is the ProfileAccountAdapter; otherwise it is the ItemButtonListener, which
     * may be null.
     */
    public final Object owner;
    /**
     * For kind 0 this is the AccountData row; otherwise it is the ApplicationListAdapter whose
     * list is read on click.
     */
    public final Object payload;
    /**
     * Captured when the listener is built, so the click uses this index rather than the row's
     * current one.
     */
    public final  int position;
    public ActionClickListener(Object owner, Object payload, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProfileAccountAdapter adapter = (ProfileAccountAdapter) this.owner;
                AccountData profileListItem = (AccountData) this.payload;
                Preconditions.checkNotNullParameter(adapter, "this$0");
                Preconditions.checkNotNullParameter(profileListItem, "$profileListItem");
                ProfileAccountAdapter.OnItemActionListener actionListener = adapter.listener;
                // With no listener set, the click is ignored.
                if (actionListener != null) {
                    actionListener.onItemAction(profileListItem, "account_delete", this.position);
                }
                break;
            default:
                int i = ApplicationListAdapter.ApplicationViewHolder.INITIAL_VALUE;
                Preconditions.checkNotNullParameter((ApplicationListAdapter) this.payload, "this$0");
                ApplicationListAdapter.ItemButtonListener itemButtonListener = (ApplicationListAdapter.ItemButtonListener) this.owner;
                if (itemButtonListener != null) {
                    // Read at click time, so it returns whatever item sits at the stored index
                    // then, cast to PromotionDetail.
                    Object obj = ((ApplicationListAdapter) this.payload).applicationList.get(this.position);
                    Preconditions.checkNotNullExpressionValue(obj, "myApplicationDataList[position]");
                    itemButtonListener.onButtonClick((PromotionDetail) obj);
                    break;
                }
                break;
        }
    }
}
