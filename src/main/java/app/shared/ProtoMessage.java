/*
 * Message contract: an initialization check and access to the type's default instance.
 */
package app.shared;

public interface ProtoMessage {

    public boolean isInitialized();
    public BaseMessage getDefaultInstanceForType();
}
