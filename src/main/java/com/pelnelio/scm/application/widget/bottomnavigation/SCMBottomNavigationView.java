/*
 * Shows a horizontal row of equal-width MenuItemView cells, one for each BottomNavItem, and tracks
 * which one is selected. setMenuItems replaces the item list and clears both id maps, then
 * rebuildMenu recreates every cell from the item data. onSizeChanged recalculates the cell width
 * and applies it to the existing cells. setSelected moves the checked state between cells by item
 * id. All cells share one click listener, and the bar's background comes from the theme's
 * navBarColor attribute.
 */
package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.navigation.BottomNavItem;
import app.navigation.MenuItemView;
import bottomnav.OnLayoutChangeHandler;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import app.click2.DispatchClickListener;

import app.common.ViewUtilsKt;

public final class SCMBottomNavigationView extends LinearLayout {
    public static final int DEFAULT_INDEX;

    /**
     * Set by rebuildMenu from the last item marked checked and by setSelected; null until either
     * finds one.
     */
    public BottomNavItem selectedItem;

    /**
     * Measured width divided by columnCount; 0 while the view is not yet measured.
     */
    public int cellWidth;

    /**
     * Starts at 1 so the width division never divides by zero; when the list becomes empty it
     * keeps the previous count.
     */
    public int columnCount;

    public final ArrayList<BottomNavItem> menuItems;

    /**
     * Keyed by item id. With duplicate ids the later item replaces the earlier one here, but both
     * cells are still added to the layout.
     */
    public ConcurrentHashMap<String, BottomNavItem> menuItemsById;

    public ConcurrentHashMap<String, MenuItemView> itemViewsById;

    public OnItemSelectionListener itemSelectionListener;

    public final View.OnClickListener itemClickListener;

    static {
        DEFAULT_INDEX = 0;
    }

    public SCMBottomNavigationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.columnCount = 1;
        new LinkedHashMap();
        this.menuItems = new ArrayList();
        this.menuItemsById = new ConcurrentHashMap<>();
        this.itemViewsById = new ConcurrentHashMap();
        // One listener instance is shared by every cell; cells are told apart by the id set as
        // their tag.
        this.itemClickListener = new DispatchClickListener(this, 9);

        LayoutInflater.from(context);
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so the value found is the final color rather than
        // another attribute.
        context.getTheme().resolveAttribute(R.attr.navBarColor, typedValue, true);

        // Only color attribute types (28..31) are used; anything else falls back to -1.
        int intValue = typedValue.type;
        // Types 28 to 31 are TypedValue.TYPE_FIRST_COLOR_INT through TYPE_LAST_COLOR_INT; -1 is
        // opaque white as an ARGB int.
        if (intValue < 28 || intValue > 31) {
            intValue = -1;
        } else {
            intValue = typedValue.data;
        }
        setBackground(new ColorDrawable(intValue));
        // 16 dp converted to pixels for the current display density.
        setElevation(ViewUtilsKt.dpToPx(16, context));
        setGravity(Gravity.CENTER_VERTICAL);
        // The list is still empty here, so this only sets cellWidth (0 before measure) and clears
        // any child views.
        rebuildMenu();
        addOnLayoutChangeListener(new OnLayoutChangeHandler(this));
    }

    private final void setCellWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = cellWidth;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Integer division drops the remainder, so 1080 px over 7 items gives 154 px cells and 2 px
     * unused.
     */
    public final void updateCellWidth() {
        if (menuItems.size() > 0) {
            columnCount = menuItems.size();
        }
        this.cellWidth = getMeasuredWidth() / columnCount;
    }

    public final void applyCellWidths() {
        for (MenuItemView view : this.itemViewsById.values()) {
            setCellWidth(view);
        }
    }

    /**
     * Does not clear the id maps itself; setMenuItems clears them before calling this, so a direct
     * call leaves stale entries only if ids change.
     */
    public final void rebuildMenu() {
        updateCellWidth();
        removeAllViews();
        int n = this.menuItems.size();
        for (int i = 0; i < n; i++) {
            Object obj = this.menuItems.get(i);
            BottomNavItem bottomNavItem = (BottomNavItem) obj;
            Context context = getContext();
            MenuItemView menuItemView = new MenuItemView(context);
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the width is overwritten right after by
            // setCellWidth.
            menuItemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            menuItemView.itemData = bottomNavItem;
            menuItemView.setCheckable(bottomNavItem.checkable);
            menuItemView.setEnabled(bottomNavItem.enabled);
            menuItemView.setChecked(bottomNavItem.checked);
            menuItemView.setIcon(bottomNavItem.icon);
            menuItemView.setTitle(bottomNavItem.label);
            menuItemView.setTag(bottomNavItem.id);
            // When several items are checked, the last one in list order becomes selectedItem,
            // though every checked cell stays checked on screen.
            if (bottomNavItem.checked) {
                this.selectedItem = bottomNavItem;
            }
            menuItemView.setOnClickListener(this.itemClickListener);
            addView(menuItemView);
            this.menuItemsById.put(bottomNavItem.id, bottomNavItem);
            this.itemViewsById.put(bottomNavItem.id, menuItemView);
            setCellWidth(menuItemView);
        }
    }

    public final BottomNavItem getSelectedItem() {
        return this.selectedItem;
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Throws NullPointerException if GlobalAccess.instance has not been set by the time the
        // view is first sized.
        Objects.requireNonNull(GlobalAccess.instance);
        // The width must be recomputed before it is pushed to the cells, or they would get the
        // width for the old size.
        updateCellWidth();
        applyCellWidths();
    }

    public final void setItemSelectionListener(OnItemSelectionListener onItemSelectionListener) {
        this.itemSelectionListener = onItemSelectionListener;
    }

    public final void setMenuItems(ArrayList<BottomNavItem> items) {
        this.menuItems.clear();
        this.menuItemsById.clear();
        this.itemViewsById.clear();
        this.menuItems.addAll(items);
        rebuildMenu();
    }

    /**
     * Ids with no cell are ignored. The listener is not notified here; only the checked state of
     * the views and selectedItem change.
     */
    public final void setSelected(String itemId) {
        if (this.itemViewsById.get(itemId) != null) {
            BottomNavItem bottomNavItem = this.selectedItem;
            if (bottomNavItem != null) {
                ConcurrentHashMap<String, MenuItemView> concurrentHashMap = this.itemViewsById;
                MenuItemView menuItemView = concurrentHashMap.get(bottomNavItem.id);
                if (menuItemView != null) {
                    menuItemView.setChecked(false);
                }
            }
            MenuItemView menuItemView2 = this.itemViewsById.get(itemId);
            if (menuItemView2 != null) {
                menuItemView2.setChecked(true);
            }
            this.selectedItem = this.menuItemsById.get(itemId);
        }
    }

    public interface OnItemSelectionListener {
        boolean onItemReselected(BottomNavItem bottomNavItem);
        boolean onItemSelected(BottomNavItem bottomNavItem);
    }
}
