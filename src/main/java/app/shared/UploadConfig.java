/*
 * Defines a message type with a name, an optional ConfigValue, three boolean flags, a repeated
 * list of BillPdfFragment entries and a revision, on the PaymentPlanFragment base. Presence is
 * tracked in bitField0: setName sets bit 2, and the has methods read bits 1, 8 and 64. The static
 * setters change an instance directly, copying the entries list first if it is not modifiable.
 * dynamicMethod, keyed through MethodSwitchMap, supplies new instances, builders, message info,
 * the registered default instance and a lazily created parser.
 */
package app.shared;

import java.util.List;
import java.util.Objects;

public final class UploadConfig extends PaymentPlanFragment<UploadConfig, UploadConfig.UploadConfigBuilder> implements TextToPayFragment {
   private static final UploadConfig DEFAULT_INSTANCE;
   /**
    * Presence bits, read by hasRevision (1), hasFlagEight (8) and hasFlagSixtyFour (64); setName
    * sets bit 2.
    */
   private int bitField0;
   private boolean flagG;
   private String name;
   private ConfigValue config;
   private boolean flagI;
   private boolean flagJ;
   private boolean flagK;
   private ProtoList<BillPdfFragment> entries;
   private int revision;
   private static volatile MessageParser<UploadConfig> PARSER;


   public UploadConfig() {
      // The name starts as empty text rather than null, and entries share the global empty list
      // until the first write.
      this.name = "";
      this.entries = (ProtoList<BillPdfFragment>) (ProtoList) ProtoArrayList.EMPTY_LIST;
   }

   public static UploadConfig.UploadConfigBuilder newBuilder() {
      // The builder comes from the default instance's newBuilderForType and is cast to this type's
      // builder.
      return (UploadConfig.UploadConfigBuilder)DEFAULT_INSTANCE.newBuilderForType();
   }

   public static UploadConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static void setEntry(UploadConfig config, int index, BillPdfFragment entry) {
      Objects.requireNonNull(config);
      Objects.requireNonNull(entry);
      ProtoList<BillPdfFragment> current = config.entries;
      // Copy-on-write: a list that is not modifiable is swapped for a mutable copy before set
      // replaces the element.
      if(!current.isModifiable()) {
         config.entries = PaymentPlanFragment.mutableCopy(current);
      }

      config.entries.set(index, entry);
   }

   public static void setName(UploadConfig config, String name) {
      Objects.requireNonNull(config);
      // A null name is rejected before the presence bit is set, so a failed call changes nothing.
      Objects.requireNonNull(name);
      config.bitField0 |= 2;
      config.name = name;
   }

   public final int getEntryCount() {
      return this.entries.size();
   }

   public final BillPdfFragment getEntry(int index) {
      return this.entries.get(index);
   }

   public final int getRevision() {
      return this.revision;
   }

   public final boolean hasRevision() {
      boolean result;
      if((this.bitField0 & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final String getName() {
      return this.name;
   }

   public final List<BillPdfFragment> getEntryList() {
      return this.entries;
   }

   public final boolean hasFlagEight() {
      boolean result;
      if((this.bitField0 & 8) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final ConfigValue getConfig() {
      // When no config is set, this returns ConfigValue's default instance rather than null.
      ConfigValue value = this.config;
      if(value == null) {
         value = ConfigValue.getDefaultInstance();
      }

      return value;
   }

   public final boolean isFlagI() {
      return this.flagI;
   }

   public final boolean isFlagJ() {
      return this.flagJ;
   }

   public final boolean hasFlagSixtyFour() {
      boolean result;
      if((this.bitField0 & 64) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isFlagK() {
      return this.flagK;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      switch(MethodSwitchMap.CASES[method - 1]) {
      case 1:
         return new UploadConfig();
      case 2:
         return new UploadConfig.UploadConfigBuilder(null);
      case 3:
         Object[] objects = new Object[]{"", "", "", "", BillPdfFragment.class, "", "", "", "", ""};
         return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 4:
         return DEFAULT_INSTANCE;
      case 5:
         // Double-checked locking on the volatile PARSER builds one parser from the default
         // instance and shares it with every caller.
         MessageParser parser = PARSER;
         if(parser == null) {
            synchronized(UploadConfig.class) {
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
      // Built and registered with the base class when the class loads, so getDefaultInstance and
      // newBuilder work from first use.
      UploadConfig defaultInstance = new UploadConfig();
      DEFAULT_INSTANCE = defaultInstance;
      PaymentPlanFragment.registerDefaultInstance(UploadConfig.class, defaultInstance);
   }


   public static final class UploadConfigBuilder extends PaymentPlanFragment.Builder<UploadConfig, UploadConfig.UploadConfigBuilder> implements TextToPayFragment {
      public UploadConfigBuilder() {
         super(UploadConfig.getDefaultInstance());
      }

      public UploadConfigBuilder(MethodSwitchMap marker) {
         super(UploadConfig.getDefaultInstance());
      }
   }
}
