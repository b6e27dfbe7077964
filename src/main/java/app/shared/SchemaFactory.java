package app.shared;

public interface SchemaFactory {
    /**
     * Returns the schema for the given message type.
     */
    Schema getSchema(Class<?> messageType);
    boolean isSupported(Class<?> messageType);
}
