/*
 * Abstract operations on unknown-field containers T and their builders B: writing fields in either
 * order, creating builders, setting and merging fields, adding varints, computing serialized sizes
 * and producing or freezing immutable forms.
 */
package app.shared;

import java.io.IOException;

public abstract class UnknownFieldSchema<T, B> {

    public abstract void writeFieldsInDescendingOrder(T message, MessageWriter writer) throws IOException;

    public abstract void writeFields(T message, MessageWriter writer) throws IOException;
    
    public abstract B newBuilder();

    public abstract void setSourceFields(Object source, T destination);

    public abstract T merge(T previous, T destination);
    
    public abstract void addVarint(B builder, int fieldNumber, long value);

    public abstract int getSerializedSizeOf(T message);

    public abstract int getSerializedSizeAsMessageSet(T message);


    public abstract T toImmutable(Object builder);

    public abstract void makeImmutable(Object message);
}
