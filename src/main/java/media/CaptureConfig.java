/*
 * Holds the mutable capture settings, read back through the getters. Left untouched, a capture is
 * a photo written straight into Pictures, since subDirectory starts empty. Callers set the public
 * fields before capturing.
 */
package media;

import android.os.Environment;

/**
 * Where and what the camera capture writes: mediaType 1 takes a photo, 2 a video; the file goes
 * to publicDirectory/subDirectory. Only the media directories (Pictures, DCIM) and Downloads map
 * to a MediaStore collection.
 */
public final class CaptureConfig {
    public static final String MEDIA_DIRECTORY = Environment.DIRECTORY_PICTURES;
    public static final String SECONDARY_MEDIA_DIRECTORY = Environment.DIRECTORY_DCIM;
    public static final String DOWNLOADS_DIRECTORY = Environment.DIRECTORY_DOWNLOADS;

    public int mediaType = 1;
    public String publicDirectory = MEDIA_DIRECTORY;
    public String subDirectory = "";

    public String getPublicDirectory() {
        return publicDirectory;
    }

    public String getSubDirectory() {
        return subDirectory;
    }
}
