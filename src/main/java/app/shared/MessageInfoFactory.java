/*
 * Supplies message info for PaymentPlanFragment subclasses by asking each type's registered
 * default instance through dynamicMethod.
 */
package app.shared;

public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final boolean isSupported(Class<?> messageType) {
        // Accepts PaymentPlanFragment itself and any subclass of it.
        return PaymentPlanFragment.class.isAssignableFrom(messageType);
    }

    @Override
    public final PhoneFormFragment messageInfoFor(Class<?> messageType) {
        // Any other type is rejected with an IllegalArgumentException that names the type.
        if (!PaymentPlanFragment.class.isAssignableFrom(messageType)) {
            String name = messageType.getName();
            throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }
        try {
            // Looks up the registered default instance and calls dynamicMethod with 3. The result
            // must be a PhoneFormFragment, or the cast fails.
            return (PhoneFormFragment) PaymentPlanFragment.defaultInstanceOf(messageType.asSubclass(PaymentPlanFragment.class))
                    .dynamicMethod(3, null, null);
        } catch (Exception e) {
            String name;
            String typeName = messageType.getName();
            if (typeName.length() != 0) {
                name = "Unable to get message info for ".concat(typeName);
            } else {
                name = new String("Unable to get message info for ");
            }
            throw new RuntimeException(name, e);
        }
    }
}
