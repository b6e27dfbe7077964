/*
 * A single static list shared app-wide; this class never clears it, so entries persist until
 * callers change them.
 */
package topics;

import java.util.ArrayList;

/**
 * The dates that came with the last topics answer, kept for the whole app (the form's date
 * pickers read them).
 */
public final class TopicStore {
    public static final ArrayList<String> entries = new ArrayList<>();

    private TopicStore() {
    }
}
