/*
 * Click handler for the add-thermostat screen's power and heat controls, sharing the fragment's
 * DeviceConfig with ThermostatActionClickListener. Role 0 flips isEnabled, recolors the arc's
 * center text and refreshes card states; that class uses isEnabled as the gate for its mode and
 * fan clicks and to choose "Off" or "Heat". The default role works only while enabled. It puts the
 * config in the heat state, labels the arc with the unit and the first device's minimum and
 * maximum heat set points, and animates the arc to lowSetPoint.
 */
package app.thermostat2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.pelnelio.scm.application.widget.SCMArcView;
import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import app.device.DeviceConfig;
import app.thermostat.Device;
import app.thermostat.Location2;

public final class ThermostatArcClickListener implements View.OnClickListener {
    // 0: toggle the heat state and recolor the arc text; any other value: switch to heat mode
    public final int type;
    public final AddThermostatFragment fragment;

    public ThermostatArcClickListener(AddThermostatFragment addThermostatFragment, int id) {
        this.type = id;
        this.fragment = addThermostatFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddThermostatFragment fragment;
        switch (this.type) {
            case 0: {
                fragment = this.fragment;
                DeviceConfig deviceConfig = fragment.thermostatDetail;
                if (deviceConfig != null) {
                    // XOR with true toggles the flag, so an enabled config becomes disabled and a
                    // disabled one becomes enabled. With no config nothing toggles, and
                    // requireNonNull below throws.
                    deviceConfig.isEnabled ^= true;
                }
                Boolean bool = deviceConfig != null ? deviceConfig.isEnabled : null;
                Objects.requireNonNull(bool);
                boolean booleanValue = bool;
                // -1 is the ARGB value 0xFFFFFFFF, used when the theme attribute does not resolve
                // to a color.
                int defaultColor = -1;
                // Either state resolves scmStepperBackgroundColor from the current theme; the true
                // argument makes resolveAttribute follow references to the final value.
                if (!booleanValue) {
                    SCMArcView arcView = (SCMArcView) fragment.findCachedView(R.id.arcView);
                    Context context = fragment.getContext();
                    Objects.requireNonNull(context);
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, typedValue, true);
                    int valueType = typedValue.type;
                    // only color values (types 28..31) carry a usable color in data
                    arcView.setCenterTextColor(valueType >= 28 && valueType <= 31 ? typedValue.data : defaultColor);
                } else {
                    SCMArcView arcView = (SCMArcView) fragment.findCachedView(R.id.arcView);
                    Context context = fragment.getContext();
                    Objects.requireNonNull(context);
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, typedValue, true);
                    int valueType = typedValue.type;
                    arcView.setCenterTextColor(valueType >= 28 && valueType <= 31 ? typedValue.data : defaultColor);
                }
                // Card states are refreshed after the toggle so they reflect the new isEnabled
                // value.
                fragment.updateCardStates();
                return;
            }
            default: {
                fragment = this.fragment;
                DeviceConfig deviceConfig2 = fragment.thermostatDetail;
                Integer zero = 0;
                // A missing or disabled config ignores the click, so a powered-off thermostat
                // cannot be switched into heat.
                if (!(deviceConfig2 != null && deviceConfig2.isEnabled)) {
                    return;
                }
                // With isSelected and isDefault cleared and isEnabled already true,
                // ThermostatActionClickListener's send role maps the config to mode "Heat".
                // isConnected is also set to true if it was false.
                if (deviceConfig2 != null) {
                    deviceConfig2.isDefault = false;
                }
                if (deviceConfig2 != null) {
                    deviceConfig2.isSelected = false;
                }
                // isConnected is only raised here, so a second heat click leaves it true.
                Boolean connected = deviceConfig2 != null ? deviceConfig2.isConnected : null;
                Objects.requireNonNull(connected);
                if (!connected) {
                    DeviceConfig deviceConfig3 = fragment.thermostatDetail;
                    if (deviceConfig3 != null) {
                        deviceConfig3.isConnected = !deviceConfig3.isConnected;
                    }
                }
                SCMArcView sCMArcView = (SCMArcView) fragment.findCachedView(R.id.arcView);
                if (sCMArcView != null) {
                    DeviceConfig deviceConfig4 = fragment.thermostatDetail;
                    sCMArcView.setUnitText(deviceConfig4 != null ? deviceConfig4.temperatureUnit : null);
                }
                SCMArcView sCMArcView2 = (SCMArcView) fragment.findCachedView(R.id.arcView);
                StringBuilder minText = new StringBuilder().append("Min: ");
                Location2 location2 = fragment.thermostatResponse;
                List<Device> devices;
                int size;
                // A null location or a null device list counts as size 0.
                if (location2 != null && (devices = location2.getDevices()) != null) {
                    size = devices.size();
                } else {
                    size = 0;
                }
                Integer minHeatSetpoint;
                // Set points come from the first device only. An empty list shows 0, as in "Min:
                // 0", while a null first device or a null set point is appended as the text
                // "null".
                if (size > 0) {
                    Location2 location22 = fragment.thermostatResponse;
                    if (location22 != null) {
                        List<Device> devices2 = location22.getDevices();
                        if (devices2 != null) {
                            Device device = devices2.get(0);
                            if (device != null) {
                                minHeatSetpoint = device.getMinHeatSetpoint();
                            } else {
                                minHeatSetpoint = null;
                            }
                        } else {
                            minHeatSetpoint = null;
                        }
                    } else {
                        minHeatSetpoint = null;
                    }
                } else {
                    minHeatSetpoint = zero;
                }
                sCMArcView2.setBottomLeftText(minText.append(minHeatSetpoint).toString());
                SCMArcView sCMArcView3 = (SCMArcView) fragment.findCachedView(R.id.arcView);
                StringBuilder maxText = new StringBuilder().append("Max: ");
                Location2 location23 = fragment.thermostatResponse;
                List<Device> devices3;
                int size2;
                if (location23 != null && (devices3 = location23.getDevices()) != null) {
                    size2 = devices3.size();
                } else {
                    size2 = 0;
                }
                Object maxHeatSetpoint = null;
                // The same lookup gives the maximum, for example "Max: 0" when no devices are
                // loaded.
                if (size2 > 0) {
                    Location2 location24 = fragment.thermostatResponse;
                    if (location24 != null) {
                        List<Device> devices4 = location24.getDevices();
                        if (devices4 != null) {
                            Device device = devices4.get(0);
                            if (device != null) {
                                maxHeatSetpoint = device.getMaxHeatSetpoint();
                            }
                        }
                    }
                } else {
                    maxHeatSetpoint = zero;
                }
                sCMArcView3.setBottomRightText(maxText.append(maxHeatSetpoint).toString());
                // After card states are refreshed, the arc animates to lowSetPoint, so the visible
                // progress starts from that stored value.
                fragment.updateCardStates();
                ((SCMArcView) fragment.findCachedView(R.id.arcView)).setProgressWithAnimation(fragment.lowSetPoint);
                return;
            }
        }
    }
}
