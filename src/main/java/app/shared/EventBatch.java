/*
 * Defines a message type holding two repeated fields, of Item and UploadConfig values, plus a
 * revision and presence bits, on the PaymentPlanFragment base. Lists start as the shared empty
 * ProtoArrayList. The static setters swap in a mutable copy before writing whenever the current
 * list is not modifiable. dynamicMethod is the single entry point the base class uses to create
 * instances and builders, get message info, get the default instance and get a lazily built
 * parser.
 */
package app.shared;

import java.util.List;
import java.util.Objects;

public final class EventBatch extends PaymentPlanFragment<EventBatch, EventBatch.EventBatchBuilder> implements TextToPayFragment {
   private static final EventBatch DEFAULT_INSTANCE;
   /**
    * Presence bits; bit 1 backs hasRevision.
    */
   private int bitField0;
   private boolean flagG;
   private boolean flagH;
   private ProtoList<Item> items;
   private ProtoList<UploadConfig> configs;
   private int revision;
   private static volatile MessageParser<EventBatch> PARSER;


   /**
    * Both lists start as the shared empty list, so writes must go through the copy-on-write
    * setters.
    */
   public EventBatch() {
      this.items = (ProtoList<Item>) (ProtoList) ProtoArrayList.EMPTY_LIST;
      this.configs = (ProtoList<UploadConfig>) (ProtoList) ProtoArrayList.EMPTY_LIST;
   }

   public static EventBatch getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Copy-on-write: an unmodifiable list is first replaced by a mutable copy, then the element at
    * index is replaced.
    */
   public static void setConfig(EventBatch batch, int index, UploadConfig config) {
      Objects.requireNonNull(batch);
      ProtoList<UploadConfig> current = batch.configs;
      if(!current.isModifiable()) {
         batch.configs = PaymentPlanFragment.mutableCopy(current);
      }

      batch.configs.set(index, config);
   }

   public static void setItem(EventBatch batch, int index, Item item) {
      Objects.requireNonNull(batch);
      ProtoList<Item> current = batch.items;
      if(!current.isModifiable()) {
         batch.items = PaymentPlanFragment.mutableCopy(current);
      }

      batch.items.set(index, item);
   }

   public final int getItemCount() {
      return this.items.size();
   }

   public final Item getItem(int index) {
      return this.items.get(index);
   }

   /**
    * Returns the field's list object itself, not a copy.
    */
   public final List<Item> getItemList() {
      return this.items;
   }

   public final int getRevision() {
      return this.revision;
   }

   public final boolean hasRevision() {
      return (this.bitField0 & 1) != 0;
   }

   public final int getConfigCount() {
      return this.configs.size();
   }

   public final UploadConfig getConfig(int index) {
      return this.configs.get(index);
   }

   public final List<UploadConfig> getConfigList() {
      return this.configs;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // Method codes are first mapped through MethodSwitchMap.CASES, so the case labels below are
      // mapped values, not the raw code.
      switch(MethodSwitchMap.CASES[method - 1]) {
      case 1:
         return new EventBatch();
      case 2:
         return new EventBatchBuilder(null);
      case 3:
         Object[] objects = new Object[]{"", "", "", Item.class, "", UploadConfig.class, "", ""};
         return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 4:
         return DEFAULT_INSTANCE;
      case 5:
         // Double-checked locking on the volatile PARSER: the lock is taken only until a parser
         // exists, after which every caller gets that same one.
         MessageParser parser = PARSER;
         if(parser == null) {
            synchronized(EventBatch.class) {
               parser = PARSER;
               if(parser == null) {
                  parser = new PaymentPlanFragment.DefaultParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case 6:
         return Byte.valueOf((byte)1);
      case 7:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   static {
      // The default instance is created and registered with the base class when the class loads,
      // before any parser or builder can ask for it.
      EventBatch defaultInstance = new EventBatch();
      DEFAULT_INSTANCE = defaultInstance;
      PaymentPlanFragment.registerDefaultInstance(EventBatch.class, defaultInstance);
   }


   public static final class EventBatchBuilder extends PaymentPlanFragment.Builder<EventBatch, EventBatchBuilder> implements TextToPayFragment {
      public EventBatchBuilder() {
         super(EventBatch.getDefaultInstance());
      }

      public EventBatchBuilder(MethodSwitchMap marker) {
         super(EventBatch.getDefaultInstance());
      }
   }
}
