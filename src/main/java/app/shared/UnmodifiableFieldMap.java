/*
 * Sorted field map that, when frozen, wraps the list values of repeated fields in unmodifiable
 * views. It then hands off to SortedFieldMap.makeImmutable.
 */
package app.shared;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UnmodifiableFieldMap extends SortedFieldMap {
    public UnmodifiableFieldMap(int initialCapacity) {
        super(initialCapacity, null);
    }

    @Override
    public final void makeImmutable() {
        // Skipped once the map is already immutable, so lists are never wrapped a second time.
        if (!this.immutable) {
            // Array-stored entries and overflow entries are kept apart, so both must be walked to
            // cover every repeated field.
            for (int i = 0; i < this.arrayEntryCount(); ++i) {
                Map.Entry entry = this.entryAt(i);
                if (((FieldDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }

            for (Map.Entry entry : this.overflowEntries()) {
                if (((FieldDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }

        // Always called, so the base map is frozen even when no list was wrapped.
        super.makeImmutable();
    }
}
