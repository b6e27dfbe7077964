/*
 * ViewModel subclass whose constructor accepts an Application but does nothing with it.
 */
package androidx.lifecycle;

import android.app.Application;

public class a_2 extends ViewModel {

    public a_2(final Application application) {
    }
}
