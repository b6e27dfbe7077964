/*
 * A lite protocol buffer message holding a single repeated field of ActionClickListener entries.
 * FlagListBuilder builds each entry from its builder and adds it through the static addEntries,
 * copying its instance first if it was already built. dynamicMethod serves the base class's
 * requests for new instances and builders, schema info, the shared default instance and a lazily
 * created parser, and the static initializer creates and registers that default instance.
 */
package app.shared;

import java.util.List;
import java.util.Objects;

public final class FlagListMessage extends PaymentPlanFragment<FlagListMessage, FlagListMessage.FlagListBuilder> implements TextToPayFragment {
    private static volatile Parser<FlagListMessage> PARSER;
    private static final FlagListMessage DEFAULT_INSTANCE;
    private ProtoList<ActionClickListener> entries = (ProtoList<ActionClickListener>) (ProtoList) ProtoArrayList.EMPTY;

    public final List<ActionClickListener> getEntriesList() {
        return this.entries;
    }

    public final ActionClickListener getEntries() {
        // Returns only the first entry; there is no check here for an empty list.
        return (ActionClickListener) this.entries.get(0);
    }

    public static void addEntries(FlagListMessage message, ActionClickListener actionClickListener) {
        Objects.requireNonNull(message);
        ProtoList<ActionClickListener> list = message.entries;
        // A list that can't be modified is swapped for a mutable copy before the add, so the list
        // object it replaced is left unchanged.
        if (!list.isModifiable()) {
            message.entries = PaymentPlanFragment.mutableCopy(list);
        }
        message.entries.add(actionClickListener);
    }

    public static FlagListMessage.FlagListBuilder newBuilder() {
        return (FlagListMessage.FlagListBuilder)

            DEFAULT_INSTANCE.createBuilder();
    }

    public static final class FlagListBuilder extends PaymentPlanFragment.Builder<FlagListMessage, FlagListBuilder> implements TextToPayFragment {

        public final FlagListBuilder addEntries(ActionClickListener.Builder action) {
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }
            // The given builder is built right away, and the result is cast through the base
            // message type to ActionClickListener before being added.
            FlagListMessage.addEntries(this.instance, (ActionClickListener) (PaymentPlanFragment) action.build());
            return this;
        }

        public FlagListBuilder() {
            super(FlagListMessage.getDefaultInstance());
        }
    }

    public static FlagListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        Parser parser;
        // method is 1-based and mapped through MethodSwitchMap.VALUES; a mapped value outside 1 to
        // 7 throws UnsupportedOperationException.
        switch (MethodSwitchMap.VALUES[method - 1]) {
            case 1:
                return new FlagListMessage();
            case 2:
                return new FlagListMessage.FlagListBuilder();
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {
                    "", ActionClickListener.class
                });
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER: only the first caller to find it
                // null under the class lock creates the parser.
                Parser parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (FlagListMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new PaymentPlanFragment.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                    parser2 = parser;
                }
                return parser2;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }



    static {
        // DEFAULT_INSTANCE is assigned here, once at class initialization, and registered with the
        // base class for FlagListMessage.
        FlagListMessage flagListMessage = new FlagListMessage();
        DEFAULT_INSTANCE = flagListMessage;
        PaymentPlanFragment.registerDefaultInstance(FlagListMessage.class, flagListMessage);
    }
}
