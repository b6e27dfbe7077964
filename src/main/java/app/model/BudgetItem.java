/*
 * Carries one tip's texts and counters as strings, along with its row number and a selection flag,
 * and moves them between screens as a Parcelable. The long constructor takes a defaults bit mask
 * so a caller can leave chosen fields at empty values. The parcel creator passes a mask of zero,
 * so every written value comes back, null included. Equality, hash and text form all cover the
 * same fourteen fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One saving tip of the budget ("Table" row of BudgetData): the tip's texts, its image file, the
 * id the like/add/delete requests send, and its counters. Passed to the detail screen as the
 * "data" extra.
 */
public final class BudgetItem implements Parcelable {
    public String name;
    public String description;
    public String fileName;
    public String efficiencyId;
    public String title;
    public String enrollCount;
    public String amount;
    public String accountNumber;
    public String likeCount;
    public String shareCount;
    public String liked;
    public String viewCount;
    public int rowNumber;
    /**
     * Screen selection state, yet part of equals and hashCode, so toggling it changes how the item
     * matches in hash sets and maps.
     */
    public boolean selected;

    /** Bit i of defaults replaces argument i with its default ("", 0 or false). */
    public BudgetItem(String name, String description, String fileName, String efficiencyId,
                      String title, String enrollCount, String amount, String accountNumber,
                      String likeCount, String shareCount, String liked, String viewCount,
                      int rowNumber, boolean selected, int defaults) {
        // Example: defaults 12288 (4096 + 8192) keeps all twelve strings as passed but sets
        // rowNumber to 0 and selected to false; defaults 5 (1 + 4) blanks only name and fileName.
        // A clear bit keeps the argument even when it is null.
        this.name = (defaults & 1) != 0 ? "" : name;
        this.description = (defaults & 2) != 0 ? "" : description;
        this.fileName = (defaults & 4) != 0 ? "" : fileName;
        this.efficiencyId = (defaults & 8) != 0 ? "" : efficiencyId;
        this.title = (defaults & 16) != 0 ? "" : title;
        this.enrollCount = (defaults & 32) != 0 ? "" : enrollCount;
        this.amount = (defaults & 64) != 0 ? "" : amount;
        this.accountNumber = (defaults & 128) != 0 ? "" : accountNumber;
        this.likeCount = (defaults & 256) != 0 ? "" : likeCount;
        this.shareCount = (defaults & 512) != 0 ? "" : shareCount;
        this.liked = (defaults & 1024) != 0 ? "" : liked;
        this.viewCount = (defaults & 2048) != 0 ? "" : viewCount;
        this.rowNumber = (defaults & 4096) != 0 ? 0 : rowNumber;
        this.selected = (defaults & 8192) != 0 ? false : selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BudgetItem)) {
            return false;
        }
        BudgetItem item = (BudgetItem) other;
        // Objects.equals counts two null fields as equal, so unset strings compare alike.
        return Objects.equals(name, item.name) && Objects.equals(description, item.description)
                && Objects.equals(fileName, item.fileName) && Objects.equals(efficiencyId, item.efficiencyId)
                && Objects.equals(title, item.title) && Objects.equals(enrollCount, item.enrollCount)
                && Objects.equals(amount, item.amount) && Objects.equals(accountNumber, item.accountNumber)
                && Objects.equals(likeCount, item.likeCount) && Objects.equals(shareCount, item.shareCount)
                && Objects.equals(liked, item.liked) && Objects.equals(viewCount, item.viewCount)
                && rowNumber == item.rowNumber && selected == item.selected;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal items always share a hash.
        return Objects.hash(name, description, fileName, efficiencyId, title, enrollCount, amount,
                accountNumber, likeCount, shareCount, liked, viewCount, rowNumber, selected);
    }

    @Override
    public String toString() {
        return "BudgetItem(name=" + name + ", description=" + description + ", fileName=" + fileName
                + ", efficiencyId=" + efficiencyId + ", title=" + title + ", enrollCount=" + enrollCount
                + ", amount=" + amount + ", accountNumber=" + accountNumber + ", likeCount=" + likeCount
                + ", shareCount=" + shareCount + ", liked=" + liked + ", viewCount=" + viewCount
                + ", rowNumber=" + rowNumber + ", selected=" + selected + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is the contract: createFromParcel reads in this same order, so a field
        // added or moved must change both places together.
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(fileName);
        parcel.writeString(efficiencyId);
        parcel.writeString(title);
        parcel.writeString(enrollCount);
        parcel.writeString(amount);
        parcel.writeString(accountNumber);
        parcel.writeString(likeCount);
        parcel.writeString(shareCount);
        parcel.writeString(liked);
        parcel.writeString(viewCount);
        parcel.writeInt(rowNumber);
        // The boolean travels as int 1 or 0 and is read back as nonzero.
        parcel.writeInt(selected ? 1 : 0);
    }

    public static final Creator<BudgetItem> CREATOR = new Creator<BudgetItem>() {
        @Override
        public BudgetItem createFromParcel(Parcel parcel) {
            // Java evaluates the arguments left to right, which matches the write order; the
            // trailing 0 leaves every read value in place.
            return new BudgetItem(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt(), parcel.readInt() != 0, 0);
        }

        @Override
        public BudgetItem[] newArray(int size) {
            return new BudgetItem[size];
        }
    };
}
