package app.account2;

/**
 * Holds one selectable language as a code and a display name.
 */
public final class Language implements java.io.Serializable {

    public String languageCode = "";

    public String languageName = "";
}
