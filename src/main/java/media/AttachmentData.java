/*
 * Carries one media file between screens as a Parcelable. CREATOR rebuilds it by reading back the
 * nine constructor values in exactly the order writeToParcel writes them. The constructor fills
 * label from path and turns a null name, path or bucket name into empty text. The masked
 * constructor settles the default date and then delegates to the main one.
 */
package media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked or captured media file, as the media picker hands it back (a parcelable list under
 * "MediaPickerImages"). type is 1 for an image, 2 for a video and 3 for a document; label is the
 * file's path; date is the ninth constructor value (0 when left out; a video passes its duration
 * there).
 */
public final class AttachmentData implements Parcelable {
    /**
     * Reads id, name, uri, path, bucket id, bucket name, type, size and date in that order; any
     * change to writeToParcel's order has to be mirrored here, or the later values come back
     * shifted.
     */
    public static final Creator<AttachmentData> CREATOR = new Creator<AttachmentData>() {
        @Override
        public AttachmentData createFromParcel(Parcel parcel) {
            return new AttachmentData(parcel.readLong(), parcel.readString(), parcel.readParcelable(Uri.class.getClassLoader()),
                    parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.readLong());
        }

        @Override
        public AttachmentData[] newArray(int size) {
            return new AttachmentData[size];
        }
    };

    public final long id;
    public final String fileName;
    public final Uri uri;
    public final String path;
    public final String label;
    public final long bucketId;
    public final String bucketName;
    public final int type;
    public final long size;
    public final long date;

    public AttachmentData(long id, String name, Uri uri, String path, long bucketId, String bucketName, int type, long size, long date) {
        this.id = id;
        this.fileName = name == null ? "" : name;
        this.uri = uri;
        this.path = path == null ? "" : path;
        // label is always the same text as path, so a null or empty path gives an empty label too.
        this.label = this.path;
        this.bucketId = bucketId;
        this.bucketName = bucketName == null ? "" : bucketName;
        this.type = type;
        this.size = size;
        this.date = date;
    }

    /** Default-argument form: bit 256 of mask leaves date at 0. */
    public AttachmentData(long id, String name, Uri uri, String path, long bucketId, String bucketName, int type, long size, long date, int mask) {
        // Only bit 256 is looked at: mask 256 with date 90000 gives date 0, mask 0 keeps 90000,
        // and other bits change nothing.
        this(id, name, uri, path, bucketId, bucketName, type, size, (mask & 256) != 0 ? 0L : date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(fileName);
        parcel.writeParcelable(uri, flags);
        parcel.writeString(path);
        parcel.writeLong(bucketId);
        parcel.writeString(bucketName);
        parcel.writeInt(type);
        parcel.writeLong(size);
        parcel.writeLong(date);
    }
}
