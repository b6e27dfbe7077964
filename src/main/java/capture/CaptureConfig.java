/*
 * Has no fields of its own; its only member is CREATOR, an empty ParcelCreator.
 */
package capture;

/**
 * The capture settings the document picker hands on; callers only reach its parcel creator.
 */
public final class CaptureConfig {
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public static final class ParcelCreator {
    }
}
