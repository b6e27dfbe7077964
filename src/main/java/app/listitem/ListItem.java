/*
 * Holds one list entry's id, title, subtitle and position, with each of the three text fields
 * passed through a null check before it is stored.
 */
package app.listitem;

import checks.Preconditions;

public final class ListItem {
    public final String itemId;
    public final String title;
    /**
     * This is the only non-final field, so the subtitle may be replaced after construction while
     * the other three stay fixed.
     */
    public String subTitle;
    public final int position;

    public ListItem(String itemId, String title, String subTitle, int position) {
        Preconditions.checkParameterNotNull(itemId, "itemId");
        Preconditions.checkParameterNotNull(title, "title");
        Preconditions.checkParameterNotNull(subTitle, "subTitle");
        this.itemId = itemId;
        this.title = title;
        this.subTitle = subTitle;
        this.position = position;
    }
}
