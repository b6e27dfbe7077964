/*
 * Declares an interface with no methods; implementers need supply nothing.
 */
package app.database;

public interface ThemeConfigDao {
}
