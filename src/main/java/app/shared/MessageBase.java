/*
 * Parser base whose class initialization calls ExtensionRegistry.getEmptyRegistry once.
 */
package app.shared;

public class MessageBase<MessageType extends MessageLite> implements Parser<MessageType> {
    static {
        ExtensionRegistry.getEmptyRegistry();
    }
}
