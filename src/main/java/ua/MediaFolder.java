/*
 * Id and name are fixed at construction; items starts empty and callers add media to it directly.
 */
package ua;

import java.util.ArrayList;

import media.AttachmentData;

/** A folder (bucket) of media: its id, its name and the media in it. */
public final class MediaFolder {
    public final long id;
    public final String name;
    public final ArrayList<AttachmentData> items = new ArrayList<>();

    public MediaFolder(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
