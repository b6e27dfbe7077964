/*
 * Holds two lists, both starting empty: one of ReasonItem objects and one of strings.
 */
package app.reason;

import java.util.ArrayList;

public final class ReasonCatalog {
    public final ArrayList<ReasonItem> reasonList = new ArrayList<>();
    public final ArrayList<String> stringList = new ArrayList<>();
}
