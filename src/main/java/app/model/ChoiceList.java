/*
 * Wraps one mutable list of Choice rows, shared by field and getter.
 */
package app.model;

import java.util.ArrayList;

public final class ChoiceList {
    public final ArrayList<Choice> items = new ArrayList<>();

    public final ArrayList<Choice> getItems() {
        return items;
    }
}
