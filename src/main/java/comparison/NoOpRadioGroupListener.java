/*
 * A stateless RadioGroup listener whose change handler does nothing, exposed as one shared
 * INSTANCE.
 */
package comparison;

import android.widget.RadioGroup;

public final class NoOpRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public static final NoOpRadioGroupListener INSTANCE = new NoOpRadioGroupListener();

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
    }
}
