/*
 * Arithmetic tables for a binary finite field of a given size, with several fields prebuilt as
 * constants. The constructor fills expTable with successive powers of the generator, reducing by
 * the primitive bit pattern, and logTable with their inverses. multiply then works through these
 * tables. GaloisPoly uses the tables and the shared zero polynomial.
 */
package reedsolomon;

public final class GaloisField {
    public static final GaloisField FIELD_4096;
    public static final GaloisField FIELD_1024;
    public static final GaloisField FIELD_64;
    public static final GaloisField FIELD_16;
    public static final GaloisField FIELD_256_ZERO_BASE;
    public static final GaloisField FIELD_256;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final GaloisPoly zero;

    static {
        FIELD_4096 = new GaloisField(4201, 4096, 1);
        FIELD_1024 = new GaloisField(1033, 1024, 1);
        FIELD_64 = new GaloisField(67, 64, 1);
        FIELD_16 = new GaloisField(19, 16, 1);
        FIELD_256_ZERO_BASE = new GaloisField(285, 256, 0);
        FIELD_256 = new GaloisField(301, 256, 1);
    }

    /**
     * Each step doubles x and, when x reaches size, XORs in primitive and masks it back into
     * range. In FIELD_16, x runs 1, 2, 4, 8, then 16 becomes (16^19)&15 = 3.
     */
    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Build the exponent and logarithm tables of the field.
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Zero has no logarithm, and the final power is not logged, so every stored log stays
        // within 0..size-2.
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        int[] zeroCoefficients = new int[1];
        zeroCoefficients[0] = 0;
        this.zero = new GaloisPoly(this, zeroCoefficients);
        int[] oneCoefficients = new int[1];
        oneCoefficients[0] = 1;
        new GaloisPoly(this, oneCoefficients);
    }

    /**
     * Zero is handled first because it has no log. Otherwise the logs are added modulo size-1. In
     * FIELD_16, 2*8 gives log 1 + log 3 = 4, and expTable[4] = 3.
     */
    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }



    /**
     * For FIELD_16 this prints "GF(0x13,16)".
     */
    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
