/*
 * Orders outage coordinate entries by their orderBy value; both arguments must be
 * OutageLatLngData, or the cast throws.
 */
package outage;

import com.pelnelio.scm.module.outage.model.OutageLatLngData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LatLngComparator<T> implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        return ComparisonsKt.compareValues(((OutageLatLngData) object).getOrderBy(), ((OutageLatLngData) object2).getOrderBy());
    }
}
