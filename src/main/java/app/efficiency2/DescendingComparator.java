package app.efficiency2;

import kotlin.comparisons.ComparisonsKt;
import app.model.EventModel;

import java.util.Comparator;

/**
 * Sorts EventModels by name (manufacturer, as EventNameComparator reads it), Z to A.
 */
public final class DescendingComparator<T> implements Comparator {
    // The second argument is compared to the first, which reverses the order.
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((EventModel) obj2).manufacturer, ((EventModel) obj).manufacturer);
    }
}
