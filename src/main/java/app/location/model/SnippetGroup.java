/*
 * Parcelable container holding a list of NamedItem and a list of PlaceSnippet. Unparceling goes
 * through CREATOR, whose createFromParcel passes the parcel to the Parcel constructor.
 */
package app.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SnippetGroup implements Parcelable {
    public ArrayList<NamedItem> items;
    public ArrayList<PlaceSnippet> snippets;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        checks.Preconditions.checkNotNullParameter(parcel, "parcel");
    }

    public static final class SnippetGroupCreator implements Creator {
        public SnippetGroupCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            checks.Preconditions.checkNotNullParameter(parcel, "parcel");
            return new SnippetGroup(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            // Gives the framework a sized array when it unparcels arrays of SnippetGroup, and
            // every entry starts as null.
            return new SnippetGroup[size];
        }
    }

    /**
     * The Android framework looks up this field by the name CREATOR to rebuild SnippetGroup
     * instances, and the constructor argument is unused.
     */
    public static final SnippetGroupCreator CREATOR = new SnippetGroupCreator(null);

    public SnippetGroup() {
    }

    public SnippetGroup(Parcel parcel) {
    }
}
