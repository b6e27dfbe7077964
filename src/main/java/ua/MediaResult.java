/*
 * Pairs a load status with the media it produced.
 */
package ua;

import java.util.ArrayList;
import java.util.List;

import media.AttachmentData;

/** The outcome of a media load: its status and the media found (empty until it succeeds). */
public final class MediaResult {
    public final MediaStatus status;
    public final List<AttachmentData> media;

    public MediaResult(MediaStatus status, List<AttachmentData> media) {
        this.status = status;
        // A null list becomes a fresh empty one, so readers never need to null-check media.
        this.media = media != null ? media : new ArrayList<>();
    }
}
