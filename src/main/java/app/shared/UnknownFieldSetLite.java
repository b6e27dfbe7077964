/*
 * Holds raw protocol buffer fields as parallel arrays of tags and values, appending to them while
 * mutable and growing them when full. writeTo and getSerializedSize both dispatch on the wire type
 * in each tag's low three bits, and group values are nested UnknownFieldSetLite sets handled
 * recursively. The serialized size is computed once and cached in memoizedSerializedSize. Equality
 * and hashing look only at the first count entries, in order.
 */
package app.shared;

import com.google.android.gms.internal.measurement.zzev;
import com.google.android.gms.internal.measurement.zzfw;
import com.google.android.gms.internal.measurement.zzfz;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class UnknownFieldSetLite {
    /**
     * Shared empty set with zero-length arrays and isMutable false, so storeField on it always
     * throws.
     */
    public static final UnknownFieldSetLite EMPTY = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
    /**
     * The number of fields stored in the set.
     */
    public int count;
    /**
     * The tags of the stored fields. The length of this array is the set capacity.
     */
    public int[] tags;
    /**
     * The values of the stored fields, parallel to {@code tags}.
     */
    public Object[] values;
    /**
     * The cached serialized size of the set, or -1 if it has not been computed.
     */
    public int memoizedSerializedSize;
    /**
     * Whether fields may still be added to the set.
     */
    public boolean isMutable;

    public UnknownFieldSetLite() {
        // Starts empty and mutable with room for 8 fields.
        this(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSetLite(int count, int[] tags, Object[] values, boolean isMutable) {
        this.memoizedSerializedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.isMutable = isMutable;
    }

    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite();
    }

    /**
     * Appends in insertion order without checking for duplicate tags, so the same tag can be
     * stored more than once.
     */
    public final void storeField(int tag, Object value) {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
        // While capacity remains, write at index count and bump it.
        if (count != this.tags.length) {
            this.tags[count] = tag;
            this.values[count] = value;
            this.count++;
            return;
        }
        // Full arrays grow by 8 while count is under 4, otherwise by half of count: a full set of
        // 8 grows to 12, then to 18.
        int prefferedIncrement = (count < 4) ? 8 : count >> 1;
        this.tags = Arrays.copyOf(this.tags, count + prefferedIncrement);
        this.values = Arrays.copyOf(this.values, this.count + prefferedIncrement);
        this.tags[count] = tag;
        this.values[count] = value;
        count++;
    }

    public static void writeField(int tag, Object value, MessageWriter writer) throws IOException {
        // A tag packs the field number above three wire-type bits: tag 26 is 11010 in binary,
        // field 3 with wire type 2.
        int fieldNumber = tag >>> 3;
        // Wire types follow the protocol buffer encoding: 0 varint as Long, 1 fixed 64-bit as
        // Long, 2 length-delimited as PaymentConfirmationFragment, 3 group as a nested set, 5
        // fixed 32-bit as Integer; a value of another type fails its cast with ClassCastException.
        switch (tag & 7) {
            case 0:
                long value2 = (Long) value;
                ((CodedOutputWriter) writer).output.k(fieldNumber, value2);
                return;
            case 1:
                long value3 = (Long) value;
                ((CodedOutputWriter) writer).output.D(fieldNumber, value3);
                return;
            case 2:
                PaymentConfirmationFragment value4 = (PaymentConfirmationFragment) value;
                ((CodedOutputWriter) writer).output.m(fieldNumber, value4);
                return;
            case 3:
                CodedOutputWriter codedWriter = (CodedOutputWriter) writer;
                // The nested set is written between two calls that pass the same field number with
                // 3 and then 4, matching the start-group and end-group wire types.
                codedWriter.output.j(fieldNumber, 3);
                ((UnknownFieldSetLite) value).writeTo(writer);
                codedWriter.output.j(fieldNumber, 4);
                return;
            case 5:
                int value5 = (Integer) value;
                ((CodedOutputWriter) writer).output.K(fieldNumber, value5);
                return;
            // Wire types 4, 6 and 7 end here in a RuntimeException wrapping a zzfz with the
            // invalid wire type message.
            default:
                int i = zzfw.d;
                zzfz invalidProtocolBufferException = new zzfz("Protocol message tag had invalid wire type.");
                throw new RuntimeException(invalidProtocolBufferException);
        }
    }
    /**
     * Writes every stored field to {@code writer}. An empty set writes nothing.
     *
     * @param writer
     *         to output the fields to
     *
     * @throws IOException
     *         on failure
     */
    public final void writeTo(MessageWriter writer) throws IOException {
        // The early return comes before requireNonNull, so a null writer is accepted when the set
        // is empty.
        if (count == 0) {
            return;
        }
        Objects.requireNonNull(writer);
        for (int i = 0; i < count; ++i) {
            writeField(tags[i], values[i], writer);
        }
    }
    /**
     * Returns the number of bytes needed to encode the stored fields. The result is cached.
     */
    public final int getSerializedSize() {
        int tag, fieldNumber;
        // -1 means not yet computed; otherwise the cached value is returned without walking the
        // fields.
        int serializedSize = this.memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        for (int i = 0; i < this.count; ++i) {
            fieldNumber = this.tags[i];
            tag = fieldNumber >>> 3;
            // Same wire-type dispatch as writeField; for wire types 1 and 5 the value is unboxed
            // but the amount added is computed from the field number alone.
            switch (fieldNumber & 7) {
                case 0:
                    serializedSize += zzev.I(tag, (Long) this.values[i]);
                    break;
                case 1:
                    long unused = ((Long) this.values[i]).longValue();

                    fieldNumber = zzev.R(tag);
                    serializedSize += fieldNumber;
                    break;
                case 2:
                    fieldNumber = zzev.A(tag, (PaymentConfirmationFragment) this.values[i]);
                    serializedSize += fieldNumber;
                    break;
                case 3:
                    // A group adds twice zzev.H of its field number, the shift left by 1 doing the
                    // doubling, plus the nested set's own cached size.
                    serializedSize += (zzev.H(tag) << 1) + ((UnknownFieldSetLite) this.values[i]).getSerializedSize();
                    break;
                case 5:
                    int unused3 = ((Integer) this.values[i]).intValue();
                    fieldNumber = zzev.W(tag);

                    serializedSize += fieldNumber;
                    break;
                default:
                    int unused4 = zzfw.d;
                    zzfz invalidProtocolBufferException = new zzfz("Protocol message tag had invalid wire type.");

                    // Unsupported wire types throw IllegalStateException here, unlike the
                    // RuntimeException thrown by writeField.
                    throw new IllegalStateException(invalidProtocolBufferException);
            }
        }
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public final boolean equals(Object object) {
        boolean ok;
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }

        if (!(object instanceof UnknownFieldSetLite)) {
            return false;
        }

        UnknownFieldSetLite other = (UnknownFieldSetLite) object;

        // Sets with different counts differ; spare capacity past count is never compared, so sets
        // of different capacities can be equal.
        if (this.count != other.count) {
            return false;
        }

        int[] thisTags = this.tags;
        int[] otherTags = other.tags;
        int i = 0;
        label39:
        {
            while (i < this.count) {
                if (thisTags[i] != otherTags[i]) {
                    ok = false;
                    break label39;
                }
                ++i;
            }
            ok = true;
        }
        if (!ok) {
            return false;
        }
        Object[] thisObjects = this.values;
        Object[] otherObjects = other.values;
        int i2 = 0;
        label27:
        {
            while (i2 < this.count) {
                // Values are compared in stored order with equals, so the same fields in another
                // order are unequal, and a null stored value throws NullPointerException here.
                if (!thisObjects[i2].equals(otherObjects[i2])) {
                    ok = false;
                    break label27;
                }
                ++i2;
            }
            ok = true;
        }
        return ok;
    }

    @Override
    public final int hashCode() {
        int i = this.count;
        // Combines count with 17-seeded, 31-based hashes of the first count tags and values,
        // ignoring spare capacity as equals does: an empty set hashes to 527 * 31 + 17 + 17 =
        // 16371.
        int result = (527 + i) * 31;
        int[] thisTags = this.tags;
        int j = 17;
        for (int hashCode2 = 0; hashCode2 < i; ++hashCode2) {
            j = (j * 31) + thisTags[hashCode2];
        }
        int result2 = result + j;
        Object[] thisObjects = this.values;
        int hashCode3 = 17;
        for (int i2 = 0; i2 < i; ++i2) {
            hashCode3 = (hashCode3 * 31) + thisObjects[i2].hashCode();
        }
        return result2 + hashCode3;
    }
}
