package app.billing.ui;

import app.chooser.ItemHelper;
import app.forms.ValidationCallback;

/**
 * One class serves many unrelated callback interfaces. Each static instance fills a different
 * role, and the methods share no state. (The library-internal factories and encoders the
 * decompiler merged in here are left to the libraries themselves.)
 */
public class SharedComponentHub implements ValidationCallback, ItemHelper {

    public static final SharedComponentHub defaultInstance = new SharedComponentHub();

    public static SharedComponentHub instance;

    public static final SharedComponentHub sharedExecutorHolder = new SharedComponentHub();

    public static final SharedComponentHub sharedHolder = new SharedComponentHub();

    @Override
    public void onCallback() {
    }

    @Override
    public void onCancel() {
    }
}
