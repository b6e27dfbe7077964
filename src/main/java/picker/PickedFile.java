/*
 * The class holds only a static Creator instance, built once when the class loads and shared by
 * every caller.
 */
package picker;

/**
 * A file chosen in the document picker; callers only reach its parcel creator.
 */
public final class PickedFile {
    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }
}
