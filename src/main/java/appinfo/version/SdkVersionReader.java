/*
 * Single-method interface, so an implementation can be a lambda from Object to String.
 */
package appinfo.version;

/**
 * Reads a version value (for example the minimum SDK version) from the object it is given, most
 * often the application Context; an empty string when there is none.
 */
public interface SdkVersionReader {

    String read(Object o);
}
