/*
 * Maps int keys to values in two parallel arrays kept sorted by key, with lookups by binary search
 * through StringResolver. Removal only replaces a value with the DELETED marker and sets
 * needsGarbageCollection. gc later compacts live entries to the front, and size, keyAt and valueAt
 * run it first so their indexes count live entries only. put reuses a marker slot when the new key
 * lands on it, and append skips the search when keys arrive in increasing order.
 */
package util;

import containers.StringResolver;

public class SparseArray<E> implements Cloneable {
    /**
     * Shared marker for removed slots, compared by identity, so it cannot be confused with any
     * stored value.
     */
    public static final Object DELETED = new Object();
    public boolean needsGarbageCollection = false;
    public int[] keys;
    /**
     * Number of used slots, including DELETED markers until gc runs.
     */
    public int size;
    public Object[] values;

    public SparseArray() {
        this(10);
    }

    public void append(int i, E e) {
        int i2 = this.size;
        // Fast path only when the key exceeds the last stored key; equal or smaller keys go
        // through put, which keeps the order and replaces duplicates.
        if (i2 == 0 || i > this.keys[i2 - 1]) {
            if (this.needsGarbageCollection && i2 >= this.keys.length) {
                gc();
            }
            int i3 = this.size;
            if (i3 >= this.keys.length) {
                // Grows to StringResolver.idealArraySize of one more than the current size and
                // copies both arrays across.
                int idealIntArraySize = StringResolver.idealArraySize(i3 + 1);
                int[] iArr = new int[idealIntArraySize];
                Object[] objArr = new Object[idealIntArraySize];
                int[] iArr2 = this.keys;
                System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = iArr;
                this.values = objArr;
            }
            this.keys[i3] = i;
            this.values[i3] = e;
            this.size = i3 + 1;
            return;
        }
        put(i, e);
    }

    @Override
    public SparseArray<E> clone() {
        try {
            SparseArray<E> sparseArray = (SparseArray) super.clone();
            // Both arrays are copied so the clone's structure is independent, but Object[].clone
            // is shallow and the values themselves are shared.
            sparseArray.keys = this.keys.clone();
            sparseArray.values = this.values.clone();
            return sparseArray;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    /**
     * Moves live entries to the front in order: keys [1,2,3] with values [a, DELETED, c] become
     * keys [1,3] and values [a,c] with size 2, and the vacated value slot is nulled.
     */
    public final void gc() {
        int i = this.size;
        int[] iArr = this.keys;
        Object[] objArr = this.values;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = objArr[i3];
            if (obj != DELETED) {
                if (i3 != i2) {
                    iArr[i2] = iArr[i3];
                    objArr[i2] = obj;
                    objArr[i3] = null;
                }
                i2++;
            }
        }
        this.needsGarbageCollection = false;
        this.size = i2;
    }

    public E get(int i) {
        return getOrDefault(i, null);
    }

    public E getOrDefault(int i, E e) {
        // The search covers only the first size slots; a negative result means the key is absent,
        // and a DELETED slot also yields the default.
        int binarySearch = StringResolver.binarySearch(this.keys, this.size, i);
        if (binarySearch < 0) {
            return e;
        }
        Object[] objArr = this.values;
        E e2 = (E) objArr[binarySearch];
        return e2 == DELETED ? e : e2;
    }

    public int keyAt(int i) {
        if (this.needsGarbageCollection) {
            gc();
        }
        return this.keys[i];
    }

    public void put(int i, E e) {
        int binarySearch = StringResolver.binarySearch(this.keys, this.size, i);
        if (binarySearch >= 0) {
            this.values[binarySearch] = e;
            return;
        }
        // A negative search result is the bitwise complement of the insertion point.
        int i2 = ~binarySearch;
        int i3 = this.size;
        boolean z = true;
        // If the insertion slot holds a DELETED marker, the new key can take it without shifting,
        // because it lies between that slot's neighbours.
        if (i2 >= i3 || this.values[i2] != DELETED) {
            z = false;
        }
        if (!z) {
            if (this.needsGarbageCollection && i3 >= this.keys.length) {
                // Compaction moves entries, so the insertion point must be searched again.
                gc();
                i2 = ~StringResolver.binarySearch(this.keys, this.size, i);
            }
            int i4 = this.size;
            if (i4 >= this.keys.length) {
                int idealIntArraySize = StringResolver.idealArraySize(i4 + 1);
                int[] iArr = new int[idealIntArraySize];
                Object[] objArr = new Object[idealIntArraySize];
                int[] iArr2 = this.keys;
                System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = iArr;
                this.values = objArr;
            }
            int i5 = this.size;
            // Shifts the tail one slot right to open the insertion point.
            if (i5 - i2 != 0) {
                int[] iArr3 = this.keys;
                System.arraycopy(iArr3, i2, iArr3, i2 + 1, i5 - i2);
                Object[] objArr3 = this.values;
                System.arraycopy(objArr3, i2, objArr3, i2 + 1, this.size - i2);
            }
            this.keys[i2] = i;
            this.values[i2] = e;
            this.size++;
            return;
        }
        this.keys[i2] = i;
        this.values[i2] = e;
    }

    /**
     * Absent keys and keys already removed are ignored.
     */
    public void remove(int i) {
        int binarySearch = StringResolver.binarySearch(this.keys, this.size, i);
        if (binarySearch >= 0) {
            Object[] objArr = this.values;
            if (objArr[binarySearch] != DELETED) {
                objArr[binarySearch] = DELETED;
                this.needsGarbageCollection = true;
            }
        }
    }

    public int size() {
        if (this.needsGarbageCollection) {
            gc();
        }
        return this.size;
    }

    public E valueAt(int i) {
        if (this.needsGarbageCollection) {
            gc();
        }
        return (E) this.values[i];
    }

    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            E valueAt = valueAt(i);
            // A self-reference prints as (this Map) instead of recursing into its own toString.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Capacity 0 shares StringResolver's empty arrays; any other capacity is rounded by
     * idealArraySize.
     */
    public SparseArray(int i) {
        if (i == 0) {
            this.keys = StringResolver.EMPTY_INTS;
            this.values = StringResolver.EMPTY_OBJECTS;
        } else {
            int idealIntArraySize = StringResolver.idealArraySize(i);
            this.keys = new int[idealIntArraySize];
            this.values = new Object[idealIntArraySize];
        }
    }
}
