/*
 * Exposes one static list of strings shared across the whole process.
 */
package app.task;

import java.util.ArrayList;

public final class CacheHolder {
	public static final CacheHolder instance = null;
	public static final ArrayList<String> values = new ArrayList<>();
}
