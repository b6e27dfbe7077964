/*
 * Holds one list of FormField2 items that starts empty.
 */
package app.form;

import java.util.ArrayList;

public final class FieldList {
    public ArrayList<FormField2> items = new ArrayList<>();
}
