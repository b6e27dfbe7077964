/*
 * Static helpers only: idealArraySize picks growth capacities, and binarySearch finds a key in a
 * sorted prefix of an int array or gives the place where it belongs.
 */
package containers;

/**
 * Array helpers of util.SparseArray (androidx.collection's ContainerHelpers, which is not public):
 * the shared empty arrays, the capacity to grow to, and the search over the sorted keys.
 */
public final class StringResolver {

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private StringResolver() {
    }

    /**
     * Capacity of an int or reference array able to hold need entries: the array's bytes are
     * rounded up to a power of two less 12 (a 4-byte slot each), so need 11 gives 13.
     */
    public static int idealArraySize(int need) {
        int bytes = need * 4;
        // The first power of two from 16 upward whose size less 12 holds the bytes wins; need 5
        // gives 20 bytes, which 32 less 12 fits exactly, so 5 comes back.
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }

    /**
     * Index of value among the first size entries of the ascending array, or, when it is absent,
     * the bitwise complement of the index where it would go.
     */
    public static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even when lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // An empty range (size 0) gives ~0, which is -1; for {2, 5, 9} and 6 the loop ends with lo
        // 2 and returns -3, and ~ of that gives back 2.
        return ~lo;
    }
}
