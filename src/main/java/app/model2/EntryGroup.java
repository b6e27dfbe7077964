/*
 * Holds two lists, promotion headers and quarterly usage entries, both null until assigned.
 */
package app.model2;

import app.model.PromotionDetail;

import java.util.ArrayList;

public final class EntryGroup {
    public ArrayList<PromotionDetail> headers;
    public ArrayList<QuarterlyUsage> entries;

    public EntryGroup() {
    }
}
