/*
 * Protocol-buffer style message with a name, a timestamp and a presence bit field. It exposes only
 * its default instance, its runtime dispatch and a Builder. The static block registers
 * DEFAULT_INSTANCE after it has been assigned.
 */
package app.shared;

public final class EventMetadata extends
        GeneratedMessage<EventMetadata, EventMetadata.Builder> implements
        ProtoMessage {
    private static final EventMetadata DEFAULT_INSTANCE = new EventMetadata();
    private static volatile Parser<EventMetadata> PARSER;

    private int bitField0;
    private long timestamp;
    private String name = "";

    public EventMetadata() {
    }

    public static EventMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        Object[] info;
        // The code goes through MethodOrdinals.VALUES: 1 creates an instance, 2 a builder, 3 field
        // info, 4 returns the default instance and 5 a lazily built parser. 6 returns byte 1 and 7
        // returns null, and other codes throw UnsupportedOperationException.
        switch (MethodOrdinals.VALUES[methodToInvoke - 1]) {
            case 1:
                return new EventMetadata();
            case 2:
                return new Builder(null);
            case 3:
                info = new Object[]{"", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", info);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<EventMetadata> parser = PARSER;
                if (parser == null) {
                    synchronized (EventMetadata.class) {
                        // Reading again under the lock keeps two threads from each creating a
                        // parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessage.LazyParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessage.registerDefaultInstance(EventMetadata.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends
            GeneratedMessage.MessageBuilder<EventMetadata, Builder>
            implements ProtoMessage {
        /**
         * The ordinals argument is ignored; the builder always starts from the default instance.
         */
        public Builder(MethodOrdinals ordinals) {
            super(EventMetadata.getDefaultInstance());
        }
    }
}
