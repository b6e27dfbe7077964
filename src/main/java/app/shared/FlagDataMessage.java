/*
 * A lite protocol buffer message holding a name, a label, long, float and double values, and a
 * repeated list of nested FlagDataMessage items. Static setters and clearers change an instance
 * directly and record field presence in bitField0, while FlagDataBuilder delegates to those
 * setters after copying its instance if it was already built. dynamicMethod is the hook the
 * PaymentPlanFragment base calls for new instances and builders, schema info, the shared default
 * instance and a lazily created parser. The default instance is created and registered in the
 * static initializer.
 */
package app.shared;

import java.util.List;
import java.util.Objects;

public final class FlagDataMessage extends PaymentPlanFragment<FlagDataMessage, FlagDataMessage.FlagDataBuilder> implements TextToPayFragment {
    private static volatile Parser<FlagDataMessage> PARSER;
    private static final FlagDataMessage DEFAULT_INSTANCE;

    /**
     * Presence bits: 1 name, 2 label, 4 longValue, 8 floatValue, 16 doubleValue; each has method
     * tests its bit, so a field set to its default value still reads as present.
     */
    private int bitField0;
    private String name = "";
    private String label = "";
    private long longValue;
    private float floatValue;
    private double doubleValue;
    private ProtoList<FlagDataMessage> items = (ProtoList<FlagDataMessage>) (ProtoList) ProtoArrayList.EMPTY;

    public final boolean hasName() {
        return (this.bitField0 & 1) != 0;
    }

    public final String getName() {
        return this.name;
    }

    public static void setName(FlagDataMessage message, String string) {
        Objects.requireNonNull(message);
        Objects.requireNonNull(string);
        // The presence bit is set along with the value; requireNonNull above rejects a null
        // string, so a set name is never null.
        message.bitField0 |= 1;
        message.name = string;
    }

    public final boolean hasLabel() {
        return (this.bitField0 & 2) != 0;
    }

    public final String getLabel() {
        return this.label;
    }

    public static void setLabel(FlagDataMessage message, String s) {
        Objects.requireNonNull(message);
        Objects.requireNonNull(s);
        message.bitField0 |= 2;
        message.label = s;
    }

    public static void clearLabel(FlagDataMessage message) {
        // -3 is ~2 in two's complement, so only the label bit is cleared, and the label goes back
        // to the default instance's value.
        message.bitField0 &= -3;
        message.label = getDefaultInstance().getLabel();
    }

    public final boolean hasLongValue() {
        return (this.bitField0 & 4) != 0;
    }

    public final long getLongValue() {
        return this.longValue;
    }

    public static void setLongValue(FlagDataMessage message, long j) {
        message.bitField0 |= 4;
        message.longValue = j;
    }

    public static void clearLongValue(FlagDataMessage message) {
        // -5 is ~4, clearing only the long bit; the value returns to 0.
        message.bitField0 &= -5;
        message.longValue = 0;
    }

    public final boolean hasFloatValue() {
        return (this.bitField0 & 8) != 0;
    }

    public final float getFloatValue() {
        return this.floatValue;
    }

    public final boolean hasDoubleValue() {
        return (this.bitField0 & 16) != 0;
    }

    public final double getDoubleValue() {
        return this.doubleValue;
    }

    public static void setDoubleValue(FlagDataMessage message, double d) {
        message.bitField0 |= 16;
        message.doubleValue = d;
    }

    public static void clearDoubleValue(FlagDataMessage message) {
        // -17 is ~16, clearing only the double bit; the value returns to 0.0.
        message.bitField0 &= -17;
        message.doubleValue = 0.0d;
    }

    public final List<FlagDataMessage> getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public static void addItems(FlagDataMessage message, FlagDataMessage flagDataMessage) {
        Objects.requireNonNull(message);
        ProtoList<FlagDataMessage> list = message.items;
        // A list that can't be modified is replaced with a mutable copy before the add, so the
        // list object held before is never written to.
        if (!list.isModifiable()) {
            message.items = PaymentPlanFragment.mutableCopy(list);
        }
        message.items.add(flagDataMessage);
    }

    public static void addAllItems(FlagDataMessage message, Iterable iterable) {
        ProtoList<FlagDataMessage> list = message.items;
        if (!list.isModifiable()) {
            message.items = PaymentPlanFragment.mutableCopy(list);
        }
        AbstractMessage.addAll(iterable, message.items);
    }

    public static void clearItems(FlagDataMessage message) {
        Objects.requireNonNull(message);
        // Clearing points the field back at ProtoArrayList.EMPTY instead of emptying the current
        // list, so a list obtained earlier from getItemsList keeps its elements.
        message.items = (ProtoList<FlagDataMessage>) (ProtoList) ProtoArrayList.EMPTY;
    }

    public static FlagDataMessage.FlagDataBuilder newBuilder() {
        return (FlagDataMessage.FlagDataBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FlagDataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        Parser parser;
        // method is 1-based and mapped through MethodSwitchMap.VALUES before switching; a mapped
        // value outside 1 to 7 throws UnsupportedOperationException.
        switch (MethodSwitchMap.VALUES[method - 1]) {
            case 1:
                return new FlagDataMessage();
            case 2:
                return new FlagDataMessage.FlagDataBuilder();
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", "", FlagDataMessage.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // checked again under the class lock, so at most one parser is created and
                // published.
                Parser parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (FlagDataMessage.class) {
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
        // Runs once at class initialization; newBuilder, getDefaultInstance and clearLabel all
        // read this instance.
        FlagDataMessage flagDataMessage = new FlagDataMessage();
        DEFAULT_INSTANCE = flagDataMessage;
        PaymentPlanFragment.registerDefaultInstance(FlagDataMessage.class, flagDataMessage);
    }

    public static final class FlagDataBuilder extends PaymentPlanFragment.Builder<FlagDataMessage, FlagDataBuilder> implements TextToPayFragment {

        public final FlagDataMessage.FlagDataBuilder setName(final String value) {
            // A builder that has been built calls copyOnWrite before its first further change and
            // clears isBuilt, so later setters skip the copy until the next build.
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }
            FlagDataMessage.setName(this.instance, value);
            return this;
        }

        public final FlagDataMessage.FlagDataBuilder setLabel(final String value) {
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }
            FlagDataMessage.setLabel(this.instance, value);
            return this;
        }

        public final FlagDataMessage.FlagDataBuilder setLongValue(final long n) {
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }
            FlagDataMessage.setLongValue(this.instance, n);
            return this;
        }

        public final FlagDataMessage.FlagDataBuilder setDoubleValue(final double n) {
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }
            FlagDataMessage.setDoubleValue(this.instance, n);
            return this;
        }

        public FlagDataBuilder() {
            super(FlagDataMessage.getDefaultInstance());
        }
    }
}
