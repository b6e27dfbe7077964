/*
 * Growable list of primitive booleans kept in an array whose first size slots hold elements, with
 * the rest as spare capacity. Mutators call ensureMutable first, then grow or shift the array and
 * bump modCount on structural changes. The Object-based List methods box and unbox Boolean values
 * around that storage. addAll copies arrays directly when given another BooleanArrayList.
 */
package app.shared;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

public final class BooleanArrayList extends ProtoListBase implements
        PrimitiveList, RandomAccess {

    public boolean[] array;
    public int size;

    static {
        // Empty instance, made immutable
        BooleanArrayList booleanArrayList = new BooleanArrayList(new boolean[0], 0);
        booleanArrayList.mutable = false;
    }

    public BooleanArrayList() {
        super();
        array = new boolean[10];
        size = 0;
    }

    /**
     * Adopts the given array without copying; size must not exceed its length.
     */
    public BooleanArrayList(boolean[] boolArray, int size) {
        array = boolArray;
        this.size = size;
    }

    public final String outOfBoundsMessage(int index) {
        return AppUtils.concatMixed(35, "Index:", index, ", Size:", size);
    }

    public final void addBoolean(boolean value) {
        ensureMutable();
        // When the array is full, a larger array sized by scaleAndOffset from the current size
        // replaces it before the value is appended.
        if (size == array.length) {
            boolean[] temp = new boolean[AutoPayUtils.scaleAndOffset(size,3,2,1)];
            System.arraycopy(array, 0, temp, 0, size);
            array = temp;
        }
        array[size++] = value;
    }

    @Override
    public final boolean add(Object o) {
        addBoolean((Boolean) o);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = ProtoInternal.CHARSET;
        Objects.requireNonNull(collection);
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) collection;
        int otherSize = booleanArrayList.size;
        if (otherSize == 0) {
            return false;
        }
        // Rejects a combined size that overflows int. It then resizes to exactly the new size only
        // when capacity is short: with size 3, capacity 10 and 4 incoming, no copy happens and the
        // elements land at indices 3 to 6.
        if (Integer.MAX_VALUE - size < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = size + otherSize;
        boolean[] temp = array;
        if (newSize > temp.length) {
            array = Arrays.copyOf(temp, newSize);
        }
        System.arraycopy(booleanArrayList.array, 0, array, size, booleanArrayList.size);
        size = newSize;
        modCount++;
        return true;
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BooleanArrayList)) {
            return super.equals(o);
        }

        BooleanArrayList other = (BooleanArrayList) o;
        if (size != other.size) {
            return false;
        }

        boolean[] arr = other.array;
        for (int i = 0; i < size; i++) {
            if (this.array[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Boolean.valueOf(array[i]);
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = (31 * result) + ProtoInternal.hashBoolean(array[i]);
        }
        return result;
    }

    @Override
    public final int indexOf(Object o) {
        // Null or non-Boolean arguments never match, so they yield -1.
        if (!(o instanceof Boolean)) {
            return -1;
        }
        boolean b = ((Boolean) o).booleanValue();
        int size = this.size;
        for (int i = 0; i < size; i++) {
            if (array[i] == b) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean remove(Object o) {
        ensureMutable();
        for (int i = 0; i < size; i++) {
            // o must not be null, since equals is called on it; only the first match is removed.
            if (o.equals(array[i])) {
                System.arraycopy(array, i + 1, array, i, (size - i) - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Only a reversed range is checked. Elements from i2 on slide down to i, so size 6 with
        // range 1 to 3 leaves 4 elements.
        if (i2 < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        boolean[] zArr = this.array;
        System.arraycopy(zArr, i2, zArr, i, size - i2);
        this.size -= i2 - i;
        modCount++;
    }

    @Override
    public final void add(int i, Object o) {
        // Unboxing comes before the mutability and index checks, so a null or non-Boolean argument
        // fails first; i may equal size to append.
        boolean booleanValue = (Boolean) o;
        ensureMutable();
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        boolean[] zArr = this.array;
        // With spare capacity the tail moves right in place. Otherwise the two halves are copied
        // into a larger array around a gap at i.
        if (size < zArr.length) {
            System.arraycopy(zArr, i, zArr, i + 1, size - i);

        } else {
            boolean[] zArr2 = new boolean[AutoPayUtils.scaleAndOffset(size,3,2,1)];
            System.arraycopy(zArr, 0, zArr2, 0, i);
            System.arraycopy(this.array, i, zArr2, i + 1, size - i);
            array = zArr2;
        }
        array[i] = booleanValue;
        size++;
        modCount++;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        boolean[] temp = array;
        boolean value = temp[i];
        // Removing the last element needs no shift.
        if (i < size - 1) {
            System.arraycopy(temp, i + 1, temp, i, (size - i) - 1);
        }
        size--;
        modCount++;
        return Boolean.valueOf(value);
    }

    @Override
    public final Object set(int i, Object o) {
        // Replacing a value is not a structural change, so modCount stays unchanged.
        boolean booleanValue = (Boolean) o;
        ensureMutable();
        checkIndex(i);
        boolean[] temp = array;
        boolean value = temp[i];
        temp[i] = booleanValue;
        return Boolean.valueOf(value);
    }


    @Override
    public final int size() {
        return size;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int i) {
        // Size 5 with i 8 gives a new array of length 8 holding the 5 elements; a capacity below
        // size is rejected.
        if (i >= size) {
            return new BooleanArrayList(Arrays.copyOf(array, i), size);
        }
        throw new IllegalArgumentException();
    }
}
