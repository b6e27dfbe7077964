/*
 * Copies a compound button's checked state into OutageWeatherActivity's static loopEnabled flag
 * through one shared, stateless listener instance.
 */
package app.outage.ui;

import android.widget.CompoundButton;

import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity;

public final class OutageWeatherToggleListener implements CompoundButton.OnCheckedChangeListener {

    public static final OutageWeatherToggleListener INSTANCE = new OutageWeatherToggleListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        OutageWeatherActivity.loopEnabled = isChecked;
    }
}
