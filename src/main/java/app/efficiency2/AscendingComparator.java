/*
 * Orders PromotionDetail objects by title, ascending, through ColorUtils.compareValues; any other
 * element type fails the cast.
 */
package app.efficiency2;

import java.util.Comparator;

import a5.ColorUtils;
import app.model.PromotionDetail;

public final class AscendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ColorUtils.compareValues(((PromotionDetail) obj).getTitle(), ((PromotionDetail) obj2).getTitle());
    }
}
