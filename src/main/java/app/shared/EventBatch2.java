/*
 * Protocol-buffer style message holding a batch of FlagDataMessage entries with a name, start and
 * end times and a count. bitField0 records which scalar fields were set: 1 name, 2 start time, 4
 * end time, 8 count. Static mutators change a given instance directly, and the nested Builder
 * routes every edit through them after copy-on-write. The runtime reaches creation, field info and
 * parsing through dynamicMethod.
 */
package app.shared;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EventBatch2 extends
        GeneratedMessage<EventBatch2, EventBatch2.Builder> implements
        ProtoMessage {
    private static final EventBatch2 DEFAULT_INSTANCE = new EventBatch2();
    private static volatile Parser<EventBatch2> PARSER;

    private int bitField0;
    private int count;
    private long endTime;
    private long startTime;
    /**
     * Starts as the shared immutable EMPTY list, so it must be replaced with a mutable copy before
     * any write.
     */
    private ProtoList<FlagDataMessage> events = (ProtoList) ProtoArrayList.EMPTY;
    private String name = "";

    public EventBatch2() {
    }

    /**
     * Copies only a non-modifiable list, so repeated edits reuse the same mutable list.
     */
    public final void ensureEventsIsMutable() {
        ProtoList<FlagDataMessage> tmp = this.events;
        if (!tmp.isModifiable()) {
            this.events = GeneratedMessage.mutableCopy(tmp);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static EventBatch2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Makes the list mutable, then appends each element of the iterable through
     * MessageBase.addAll.
     */
    public static void addAllEvents(EventBatch2 batch, Iterable iterable) {
        batch.ensureEventsIsMutable();
        MessageBase.addAll(iterable, batch.events);
    }

    public static void addEvents(EventBatch2 batch, FlagDataMessage flagDataMessage) {
        Objects.requireNonNull(batch);
        Objects.requireNonNull(flagDataMessage);
        batch.ensureEventsIsMutable();
        batch.events.add(flagDataMessage);
    }

    public static void clearEvents(EventBatch2 batch) {
        Objects.requireNonNull(batch);
        // Clearing swaps back to the shared EMPTY list instead of emptying the current one, so a
        // later edit copies again.
        batch.events = (ProtoList) ProtoArrayList.EMPTY;
    }

    public static void removeEvents(EventBatch2 batch, int index) {
        batch.ensureEventsIsMutable();
        batch.events.remove(index);
    }

    public static void setEvents(EventBatch2 batch, int index, FlagDataMessage flagDataMessage) {
        Objects.requireNonNull(batch);
        Objects.requireNonNull(flagDataMessage);
        batch.ensureEventsIsMutable();
        batch.events.set(index, flagDataMessage);
    }

    public static void setEndTime(EventBatch2 batch, long endTime) {
        batch.bitField0 |= 4;
        batch.endTime = endTime;
    }

    public static void setName(EventBatch2 batch, String name) {
        Objects.requireNonNull(batch);
        Objects.requireNonNull(name);
        // Bit 1 marks the name as set; a null batch or name is rejected before anything changes.
        batch.bitField0 = 1 | batch.bitField0;
        batch.name = name;
    }

    public static void setStartTime(EventBatch2 batch, long startTime) {
        batch.bitField0 |= 2;
        batch.startTime = startTime;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final FlagDataMessage getEvents(int index) {
        return this.events.get(index);
    }

    public final List<FlagDataMessage> getEventsList() {
        return this.events;
    }

    public final int getEventsCount() {
        return this.events.size();
    }

    public final String getName() {
        return this.name;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasCount() {
        return (bitField0 & 8) != 0;
    }

    public final boolean hasEndTime() {
        return (bitField0 & 4) != 0;
    }

    public final boolean hasStartTime() {
        return (bitField0 & 2) != 0;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        Object[] info;
        // The incoming code is mapped through MethodOrdinals.VALUES, offset by one, and
        // dispatched: 1 new instance, 2 new builder, 3 field layout info, 4 default instance, 5
        // shared parser, 6 returns byte 1, 7 returns null. Any other value throws.
        switch (MethodOrdinals.VALUES[methodToInvoke - 1]) {
            case 1:
                return new EventBatch2();
            case 2:
                return new Builder(null);
            case 3:
                info = new Object[]{"", "", FlagDataMessage.class, "", "", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", info);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // again inside it, so concurrent callers create at most one parser.
                Parser<EventBatch2> parser = PARSER;
                if (parser == null) {
                    synchronized (EventBatch2.class) {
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
        // Registration sees an assigned DEFAULT_INSTANCE because static initializers run in
        // textual order.
        GeneratedMessage.registerDefaultInstance(EventBatch2.class, DEFAULT_INSTANCE);
    }

    /**
     * Builds an EventBatch2 by editing a working instance that its getters read from. When a
     * message was already built, each setter first forks the instance with copyOnWrite. It then
     * clears built, so later edits skip the copy.
     */
    public static final class Builder extends
            GeneratedMessage.MessageBuilder<EventBatch2, Builder>
            implements ProtoMessage {
        public Builder() {
            super(EventBatch2.getDefaultInstance());
        }

        public final FlagDataMessage getEvents(int index) {
            return ((EventBatch2) instance).getEvents(index);
        }

        public final int getEventsCount() {
            return ((EventBatch2) instance).getEventsCount();
        }

        public final List<FlagDataMessage> getEventsList() {
            // Wraps the list read-only, so callers cannot change the working instance behind the
            // builder.
            return Collections.unmodifiableList(((EventBatch2) this.instance).getEventsList());
        }

        public final Builder setEvents(int index, FlagDataMessage flagDataMessage) {
            if (this.built) {
                copyOnWrite();
                this.built = false;
            }
            EventBatch2.setEvents(instance, index, flagDataMessage);
            return this;
        }

        public final Builder addEvents(FlagDataMessage.Builder flagDataMessageBuilder) {
            if (this.built) {
                copyOnWrite();
                this.built = false;
            }
            // The nested builder is turned into a message with buildPartial before it is appended.
            EventBatch2.addEvents(this.instance, (FlagDataMessage) flagDataMessageBuilder.buildPartial());
            return this;
        }

        public final Builder removeEvents(int index) {
            if (this.built) {
                copyOnWrite();
                this.built = false;
            }
            EventBatch2.removeEvents(instance, index);
            return this;
        }

        public final String getName() {
            return ((EventBatch2) this.instance).getName();
        }

        public final Builder setName(String string) {
            if (this.built) {
                copyOnWrite();
                this.built = false;
            }
            EventBatch2.setName(instance, string);
            return this;
        }

        public final long getStartTime() {
            return ((EventBatch2) this.instance).getStartTime();
        }

        public final Builder setStartTime(long value) {
            if (this.built) {
                copyOnWrite();
                this.built = false;
            }
            EventBatch2.setStartTime(instance, value);
            return this;
        }

        public final long getEndTime() {
            return ((EventBatch2) this.instance).getEndTime();
        }

        /**
         * dynamicMethod calls this with a null argument, which is ignored.
         */
        public Builder(MethodOrdinals ordinals) {
            this();
        }
    }
}
