/*
 * Message type holding two string fields, name and version, which start empty and are read only
 * through getters. A static block registers the shared default instance with PaymentPlanFragment.
 * dynamicMethod is the one hook the base class calls to get a new instance, a Builder, message
 * info, the default instance or a parser built on first use. The Builder always starts from the
 * default instance.
 */
package app.shared;

public final class AppInfoMessage extends PaymentPlanFragment<AppInfoMessage, AppInfoMessage.Builder> implements TextToPayFragment {
    /**
     * Volatile so that a parser published by one thread is seen fully built by others in the
     * double-checked read below.
     */
    private static volatile Parser<AppInfoMessage> parser;
    private static final AppInfoMessage DEFAULT_INSTANCE = new AppInfoMessage();
    private int bitField0_;
    private String name_ = "";
    private String version_ = "";

    static {
        PaymentPlanFragment.registerDefaultInstance(AppInfoMessage.class, DEFAULT_INSTANCE);
    }

    public static AppInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The incoming method number is first mapped through SwitchMap.ids, and the case is chosen
        // by the mapped id; any id without a case throws.
        switch (SwitchMap.ids[method - 1]) {
            case 1:
                return new AppInfoMessage();
            case 2:
                return new AppInfoMessage.Builder(null);
            case 3: {
                Object[] objects = {"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking: read the field once, then check it again under the class
                // lock, so at most one parser is created and published.
                Parser localParser = parser;
                if (localParser == null) {
                    synchronized (AppInfoMessage.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new PaymentPlanFragment.DefaultParser<>(DEFAULT_INSTANCE);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getName() {
        return name_;
    }

    public final String getVersion() {
        return version_;
    }

    public static final class Builder extends PaymentPlanFragment.GeneratedBuilder<AppInfoMessage, AppInfoMessage.Builder> implements TextToPayFragment {
        /**
         * The switchMap argument is not used; every builder starts from the shared default
         * instance.
         */
        public Builder(SwitchMap switchMap) {
            super(AppInfoMessage.getDefaultInstance());
        }
    }
}
