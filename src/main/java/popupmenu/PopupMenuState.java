/*
 * Mutable state for one popup menu: the anchor, window, card and title views, the title text,
 * gravity, width, and the list of ListPopupItem entries, plus Lazy values for minimum width and
 * elevation. refresh wraps each item in ModuleData and installs a new MultiTypeAdapter on
 * menuRecycler. It must run after menuRecycler is set, and again after items or itemListener
 * change.
 */
package popupmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.billing.ui.AppUtils2;
import checks.Preconditions;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;

public final class PopupMenuState {
    public View anchorView;
    public CardView cardView;
    public final Context context;
    public float cornerRadius;
    public PopupWindow.OnDismissListener dismissListener;
    public TextView titleView;
    public PopupMenu.ItemSelectListener itemListener;
    public ArrayList<ListPopupItem> items;
    public final common.value.Lazy<Integer> minWidth;
    public final common.value.Lazy<Integer> elevation;
    public PopupWindow popupWindow;
    public int popupWidth;
    public RecyclerView menuRecycler;
    public String title;
    public int gravity;

    /**
     * True only when a window exists and reports itself as shown; a null window counts as not
     * showing.
     */
    public final boolean isShowing() {
        PopupWindow popupWindow = this.popupWindow;
        boolean hasWindow = popupWindow != null;
        if (hasWindow) {
            Preconditions.checkNotNull(popupWindow);
            if (popupWindow.isShowing()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds the whole adapter from items on every call. If menuRecycler is null, the wrapped
     * list is built and then discarded.
     */
    public final void refresh() {
        ArrayList modArrList = new ArrayList();
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            ListPopupItem item = (ListPopupItem)iterator.next();
            Preconditions.checkNotNullExpressionValue(item, "item");
            modArrList.add(new MenuItemHolder.MenuItemViews.ModuleData(item));
        }

        RecyclerView recyclerView2 = this.menuRecycler;
        if (recyclerView2 != null) {
            DelegateManager delegateManager = new DelegateManager();
            // The listener is copied into MenuItemHolder at this moment, so a later change to
            // itemListener does not reach this adapter until refresh runs again.
            PopupMenu.ItemSelectListener itemSelectListener = this.itemListener;
            delegateManager.addDelegate(1, new MenuItemHolder(itemSelectListener));
            recyclerView2.setAdapter(new MultiTypeAdapter(modArrList, delegateManager));
        }
    }

    public PopupMenuState(Context context2, View anchorView2) {
        this.context = context2;
        this.anchorView = anchorView2;
        // Read from resources at construction, so resources must be available before this state is
        // created.
        this.cornerRadius = AppUtils2.getDimensionPixels(R.dimen.card_corner_radius);
        // Gravity.END
        this.gravity = Gravity.END;
        // Starts empty. refresh reads this list, so items added later appear only after the next
        // refresh.
        this.items = new ArrayList();
        this.title = "";
        // Both sizes are held as Lazy values built from MarginLargeFactory and MarginSmallFactory.
        this.minWidth = strings.StringResolver.H(MarginLargeFactory.INSTANCE);
        this.elevation = strings.StringResolver.H(MarginSmallFactory.INSTANCE);
    }
}
