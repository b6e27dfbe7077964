/*
 * Holds a mutable list of Tag entries, initially empty.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public final class TagList {
    public List<Tag> tags = new ArrayList<>();
}
