/*
 * Keeps a growable list of int values in a plain array plus a separate size count. The values are
 * exposed both as primitives (getInt, addInt) and as boxed Integer elements through the inherited
 * list API. Only the first size slots of the array are live; any slots beyond that are spare
 * capacity. Every mutating method calls ensureIsMutable first, so the shared EMPTY instance
 * rejects writes. Growth on single adds goes through AutoPayUtils.scaleAndOffset(size, 3, 2, 1).
 */
package app.shared;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractProtoList implements IntegerList, PrimitiveCollection, RandomAccess {
    // Shared immutable empty instance.
    public static final IntArrayList EMPTY;
    /**
     * The backing storage. Its length is the capacity, which may exceed size.
     */
    public int[] array;
    /**
     * The count of live elements; only indices 0 to size-1 of the array hold list contents.
     */
    public int size;

    static {
        IntArrayList intArrayList = new IntArrayList(new int[0], 0);
        EMPTY = intArrayList;
        // EMPTY is marked immutable right after construction, so every mutator called on it fails
        // in ensureIsMutable.
        intArrayList.isMutable = false;
    }

    /**
     * Adopts the given array as is, without copying it; size must not exceed array.length.
     */
    public IntArrayList(int[] array, int size) {
        this.array = array;
        this.size = size;
    }

    public IntArrayList() {
        super();
        // A new list starts with a capacity of 10 and no elements.
        int[] elements = new int[10];
        this.array = elements;
        this.size = 0;
    }

    public final IntegerList copyWithCapacity(int capacity) {
        // A capacity below the current size would drop live elements, so it is rejected. A larger
        // capacity pads the copy with zeros.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList(Arrays.copyOf(this.array, capacity), this.size);
    }

    @Override
    public final ProtoList mutableCopy(int capacity) {
        return copyWithCapacity(capacity);
    }

    @Override
    public final void add(int i, Object obj) {
        // The cast runs before the mutability check, so a non-Integer argument throws
        // ClassCastException and a null throws NullPointerException, even on an immutable list.
        int value = ((Integer) obj).intValue();
        ensureIsMutable();
        // An index equal to size is allowed and appends at the end.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        int currentSize = this.size;
        int[] elements = this.array;
        if (currentSize < elements.length) {
            // When there is spare room, the tail from i to size is shifted one slot to the right
            // in place.
            System.arraycopy(elements, i, elements, i + 1, currentSize - i);
        } else {
            // When the array is full, a larger array is allocated and the head and tail are copied
            // around the gap left at i.
            int[] grown = new int[AutoPayUtils.scaleAndOffset(currentSize, 3, 2, 1)];
            System.arraycopy(elements, 0, grown, 0, i);
            System.arraycopy(this.array, i, grown, i + 1, this.size - i);
            this.array = grown;
        }
        this.array[i] = value;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean add(Object obj) {
        // Goes through addInt, which grows the array the same way but does not change modCount.
        addInt(((Integer) obj).intValue());
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Charset charset = TextEncoding.CHARSET;
        Objects.requireNonNull(collection);
        // Other collection types use the inherited element-by-element path; only another
        // IntArrayList gets the bulk array copy below.
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }
        IntArrayList intArrayList = (IntArrayList) collection;
        int otherSize = intArrayList.size;
        if (otherSize == 0) {
            return false;
        }
        int currentSize = this.size;
        // Guards against int overflow of size + otherSize. For example, a size of 10 plus another
        // size of Integer.MAX_VALUE - 5 throws.
        if (Integer.MAX_VALUE - currentSize < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = currentSize + otherSize;
        int[] elements = this.array;
        // Grows the array to exactly newSize rather than by the growth factor.
        if (newSize > elements.length) {
            this.array = Arrays.copyOf(elements, newSize);
        }
        // The other list's size is read before this.size changes, so appending a list to itself
        // copies its original elements once.
        System.arraycopy(intArrayList.array, 0, this.array, this.size, intArrayList.size);
        this.size = newSize;
        this.modCount++;
        return true;
    }

    public final int getInt(int i) {
        checkIndex(i);
        return this.array[i];
    }

    public final void addInt(int i) {
        ensureIsMutable();
        int currentSize = this.size;
        int[] elements = this.array;
        // When the array is full, it grows by scaleAndOffset and all live elements are copied
        // over.
        if (currentSize == elements.length) {
            int[] grown = new int[AutoPayUtils.scaleAndOffset(currentSize, 3, 2, 1)];
            System.arraycopy(elements, 0, grown, 0, currentSize);
            this.array = grown;
        }
        int[] target = this.array;
        int position = this.size;
        this.size = position + 1;
        target[position] = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Objects that are not IntArrayList fall back to the inherited list comparison.
        if (!(obj instanceof IntArrayList)) {
            return super.equals(obj);
        }
        IntArrayList intArrayList = (IntArrayList) obj;
        int currentSize = this.size;
        if (currentSize != intArrayList.size) {
            return false;
        }
        int[] otherArray = intArrayList.array;
        // Only live slots are compared, so whatever sits in spare capacity never affects equality.
        for (int j = 0; j < this.size; j++) {
            if (this.array[j] != otherArray[j]) {
                return false;
            }
        }
        return true;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    public final String outOfBoundsMessage(int i) {
        return AppUtils.concat(35, "Index:", i, ", Size:", this.size);
    }

    @Override
    public final Object get(int i) {
        return Integer.valueOf(getInt(i));
    }

    @Override
    public final int hashCode() {
        // Uses the same multiply-by-31 scheme as List.hashCode over boxed Integers, so equal
        // contents hash alike. For example, [1, 2] gives (1*31+1)*31+2 = 994.
        int result = 1;
        for (int j = 0; j < this.size; j++) {
            result = (result * 31) + this.array[j];
        }
        return result;
    }

    @Override
    public final int indexOf(Object obj) {
        // A null or non-Integer argument returns -1 without scanning.
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int value = ((Integer) obj).intValue();
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean remove(Object obj) {
        ensureIsMutable();
        for (int i = 0; i < this.size; i++) {
            // Each element is boxed for the equals call, so only an Integer argument can match,
            // and only its first occurrence is removed. A null argument throws
            // NullPointerException once the list is non-empty.
            if (obj.equals(this.array[i])) {
                int[] elements = this.array;
                System.arraycopy(elements, i + 1, elements, i, (this.size - i) - 1);
                this.size--;
                this.modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        // Only the order of the two bounds is checked here. For example, with size 5, removing [1,
        // 3) moves elements 3 and 4 into slots 1 and 2 and leaves the size at 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        int[] elements = this.array;
        System.arraycopy(elements, toIndex, elements, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        int[] elements = this.array;
        int removed = elements[i];
        int currentSize = this.size;
        // Removing the last element needs no shift.
        if (i < currentSize - 1) {
            System.arraycopy(elements, i + 1, elements, i, (currentSize - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Integer.valueOf(removed);
    }

    @Override
    public final Object set(int i, Object obj) {
        // Replacing a value leaves the size unchanged and does not touch modCount.
        int value = ((Integer) obj).intValue();
        ensureIsMutable();
        checkIndex(i);
        int[] elements = this.array;
        int previous = elements[i];
        elements[i] = value;
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
