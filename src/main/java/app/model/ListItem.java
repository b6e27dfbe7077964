/*
 * Immutable list entry of id, title and description, all fixed when constructed.
 */
package app.model;

public final class ListItem {
    public final String itemId;
    public final String title;
    public final String description;

    public ListItem(String itemId, String title, String description) {
        this.itemId = itemId;
        this.title = title;
        this.description = description;
    }
}
