/*
 * Holds a list of filter options, the selected option and a date selection. The marker constructor
 * does nothing, so filterSelection and selectedItem start null and items starts as an empty list.
 */
package app.usage;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UsageFilter {
    public FilterSelection filterSelection;
    public ArrayList<FilterOption> items = new ArrayList<>();
    public FilterOption selectedItem;

    public UsageFilter(DefaultConstructorMarker marker) {}

    public final FilterSelection getFilterSelection() {
        return this.filterSelection;
    }

    public final void setItems(ArrayList<FilterOption> items) {
        this.items = items;
    }

    public static final class FilterSelection {
        public Date date;
    }
}
