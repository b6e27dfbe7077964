/*
 * Both arguments are cast to PromotionDetail, so sorting any other element type fails with
 * ClassCastException. Passing obj2's title first is what reverses the order.
 */
package app.efficiency2;

import java.util.Comparator;

import a5.ColorUtils;
import app.model.PromotionDetail;

/**
 * Orders by title, largest first, by swapping the arguments.
 */
public final class DescendingTitleComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ColorUtils.compareValues(((PromotionDetail) obj2).getTitle(), ((PromotionDetail) obj).getTitle());
    }
}
