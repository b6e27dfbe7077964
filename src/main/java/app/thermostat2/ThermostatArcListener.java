/*
 * Listens to the arc control on the add-thermostat screen and copies its values onto the fragment.
 * Primary progress goes into lastMode and the config's temperature, and secondary progress goes
 * into targetTemp; ThermostatActionClickListener later sends these as the cool and heat set
 * points. Touch callbacks pause the enclosing scroll view while the arc is dragged.
 */
package app.thermostat2;

import com.pelnelio.scm.application.widget.CustomScrollView;
import com.pelnelio.scm.application.widget.SCMArcView;
import com.sus.scm_cosd.R;

import app.device.DeviceConfig;

public final class ThermostatArcListener implements SCMArcView.ProgressChangeListener {
    public final AddThermostatFragment fragment;

    public ThermostatArcListener(AddThermostatFragment addThermostatFragment) {
        this.fragment = addThermostatFragment;
    }

    @Override // com.pelnelio.scm.application.widget.SCMArcView.ProgressChangeListener
    public void onProgressChanged(final int i) {
        AddThermostatFragment fragment = this.fragment;
        fragment.lastMode = i;
        DeviceConfig deviceConfig = fragment.thermostatDetail;
        if (deviceConfig != null) {
            deviceConfig.temperature = i;
        }
    }

    @Override // com.pelnelio.scm.application.widget.SCMArcView.ProgressChangeListener
    public void onSecondaryProgressChanged(final int i) {
        this.fragment.targetTemp = i;
    }

    @Override // com.pelnelio.scm.application.widget.SCMArcView.ProgressChangeListener
    public void onTouchDown() {
        ((CustomScrollView) this.fragment.findCachedView(R.id.scrollView)).setEnableScrolling(false);
    }

    @Override // com.pelnelio.scm.application.widget.SCMArcView.ProgressChangeListener
    public void onTouchUp() {
        ((CustomScrollView) this.fragment.findCachedView(R.id.scrollView)).setEnableScrolling(true);
    }
}
