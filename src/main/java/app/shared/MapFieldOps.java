/*
 * Map-field operations built on ImmutableMap: creating an empty map, freezing it in place, reading
 * it as a Map, reporting whether it is frozen, and merging. mergeFrom copies a frozen target
 * before it writes. Callers must therefore keep the returned object rather than assume the target
 * was changed in place.
 */
package app.shared;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFieldOps implements MapOperations {
    @Override
    public final Object newEmptyMap(Object mapField) {
        // Always returns a new mutable map; EMPTY is copied only in the case where it holds
        // entries.
        LinkedHashMap empty = ImmutableMap.EMPTY;
        if (empty.isEmpty()) {
            return new ImmutableMap<>();
        } else {
            return new ImmutableMap<>(empty);
        }
    }

    @Override
    public final Object makeImmutable(Object mapField) {
        ((ImmutableMap) mapField).mutable = false;
        return mapField;
    }

    @Override
    public final MapEntryTypes.StringResolver toEntryInfo(Object metadata) {
        MapEntryMetadata entryMetadata = (MapEntryMetadata) metadata;
        throw new NoSuchMethodError();
    }

    @Override
    public final Map<?, ?> asMap(Object mapField) {
        return (ImmutableMap) mapField;
    }

    @Override
    public final int computeSize(int fieldNumber, Object mapField, Object metadata) {
        ImmutableMap map = (ImmutableMap) mapField;
        MapEntryMetadata entryMetadata = (MapEntryMetadata) metadata;
        if (map.isEmpty()) {
            return 0;
        }
        Iterator itr = map.entrySet().iterator();
        if (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            entry.getKey();
            entry.getValue();
            throw new NoSuchMethodError();
        }
        return 0;
    }

    @Override
    public final Map<?, ?> asReadonlyMap(Object mapField) {
        return (ImmutableMap) mapField;
    }

    @Override
    public final boolean isImmutable(Object mapField) {
        // True once makeImmutable or EMPTY's static block has cleared the flag.
        return !((ImmutableMap) mapField).mutable;
    }

    @Override
    public final Object mergeFrom(Object mapFieldTarget, Object mapFieldSource) {
        ImmutableMap target = (ImmutableMap) mapFieldTarget;
        LinkedHashMap source = (ImmutableMap) mapFieldSource;
        // An empty source returns the target as it is, even when the target is frozen.
        if (!source.isEmpty()) {
            // A frozen target is replaced by a mutable copy, so the original stays untouched. For
            // example, a frozen {a=1} merged with {b=2} returns a new {a=1, b=2}.
            if (!target.mutable) {
                if (target.isEmpty()) {
                    target = new ImmutableMap<>();
                } else {
                    target = new ImmutableMap<>(target);
                }
            }

            // Cannot throw at this point, because the target is either already mutable or a fresh
            // copy.
            target.ensureMutable();
            if (!source.isEmpty()) {
                target.putAll(source);
            }
        }

        return target;
    }
}
