/*
 * Immutable value for one review row: icon, title, subtitle and whether it is shown as a card.
 * Equality, hashing and toString all use exactly these four fields.
 */
package app.review;

import checks.Preconditions;

public final class ReviewItem {
    public final String icon;
    public final String title;
    public final String subTitle;
    public final boolean isCard;

    public ReviewItem(String icon, String title, String subTitle, boolean isCard) {
        // Null strings are rejected at construction, so hashCode can call hashCode on each field
        // without null checks.
        Preconditions.checkNotNullParameter(icon, "icon");
        Preconditions.checkNotNullParameter(title, "title");
        Preconditions.checkNotNullParameter(subTitle, "subTitle");
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.isCard = isCard;
    }

    public ReviewItem(String icon, String title, String subTitle, boolean isCard, int mask) {
        // Bit 8 of mask forces isCard to false: mask 8 with isCard true gives false, while mask 0
        // keeps true; other bits have no effect.
        this(icon, title, subTitle, (mask & 8) != 0 ? false : isCard);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReviewItem)) {
            return false;
        }
        ReviewItem reviewItem = (ReviewItem) other;
        return Preconditions.areEqual(this.icon, reviewItem.icon) && Preconditions.areEqual(this.title, reviewItem.title) && Preconditions.areEqual(this.subTitle, reviewItem.subTitle) && this.isCard == reviewItem.isCard;
    }

    public int hashCode() {
        // Fields are combined in the order icon, title, subTitle with the multiplier 31, matching
        // the fields equals compares, so equal items hash equally.
        int result = ((((this.icon.hashCode() * 31) + this.title.hashCode()) * 31) + this.subTitle.hashCode()) * 31;
        boolean card = this.isCard;
        // isCard adds 1 or 0, so two items that differ only in isCard have hashes one apart.
        return result + (card ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ReviewItem(icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subTitle=");
        sb.append(this.subTitle);
        sb.append(", isCard=");
        sb.append(this.isCard);
        sb.append(')');
        return sb.toString();
    }
}
