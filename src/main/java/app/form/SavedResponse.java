/*
 * Holds id, value and extra strings, each defaulting to empty.
 */
package app.form;

public final class SavedResponse {

	public String id = "";

	public String value = "";

	public String extra = "";
}
