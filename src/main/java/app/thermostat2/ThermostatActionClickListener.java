/*
 * Click handler for the add-thermostat screen whose four roles all act on the fragment's shared
 * DeviceConfig and arc view. Role 0 switches the config to the state that later maps to mode
 * "Auto" and resets the arc. Role 1 marks the fan card selected. Role 2 derives mode and fan
 * strings from the config flags and sends them, with the setpoints stored by
 * ThermostatArcListener, for the first device. The default role asks for the saved refresh token
 * again. Roles 0 and 1 ignore clicks while the config is absent or disabled.
 */
package app.thermostat2;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.auth.BaseRepository;
import app.device.DeviceConfig;
import thermostat.ThermostatRepository;
import app.thermostat.Device;
import app.thermostat.Location2;
import thermostat2.ThermostatViewModel;

public final class ThermostatActionClickListener implements View.OnClickListener {
    // 0: cool mode, 1: fan card, 2: send the thermostat settings, any other value: reload
    public final int type;
    public final AddThermostatFragment fragment;

    public ThermostatActionClickListener(AddThermostatFragment addThermostatFragment, int id) {
        this.type = id;
        this.fragment = addThermostatFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        switch (this.type) {
            case 0: {
                AddThermostatFragment fragment = this.fragment;
                DeviceConfig deviceConfig = fragment.thermostatDetail;
                // isEnabled acts as a gate: a null config or a disabled one makes the click do
                // nothing.
                if (!(deviceConfig != null && deviceConfig.isEnabled)) {
                    return;
                }
                // Clearing isDefault and isConnected, then flipping a false isSelected, leaves
                // isSelected as the only one of these three flags set, so role 2 will then send
                // mode "Auto".
                if (deviceConfig != null) {
                    deviceConfig.isDefault = false;
                }
                if (deviceConfig != null) {
                    deviceConfig.isConnected = false;
                }
                Boolean selected = deviceConfig != null ? deviceConfig.isSelected : null;
                Objects.requireNonNull(selected);
                if (!selected) {
                    DeviceConfig deviceConfig2 = fragment.thermostatDetail;
                    if (deviceConfig2 != null) {
                        deviceConfig2.isSelected = !deviceConfig2.isSelected;
                    }
                }
                // Card states are refreshed from the new flags. The arc then loses its unit and
                // min/max labels and animates to the fragment's arcMin..arcMax range.
                fragment.updateCardStates();
                ((SCMArcView) fragment.findCachedView(R.id.arcView)).setUnitText(null);
                ((SCMArcView) fragment.findCachedView(R.id.arcView)).setBottomLeftText(null);
                ((SCMArcView) fragment.findCachedView(R.id.arcView)).setBottomRightText(null);
                ((SCMArcView) fragment.findCachedView(R.id.arcView)).animateToProgress(fragment.arcMin, fragment.arcMax);
                return;
            }
            case 1: {
                AddThermostatFragment fragment2 = this.fragment;
                DeviceConfig deviceConfig = fragment2.thermostatDetail;
                if (!(deviceConfig != null && deviceConfig.isEnabled)) {
                    return;
                }
                MaterialCardView materialCardView = (MaterialCardView) fragment2.findCachedView(R.id.fanCardView);
                IconTextView iconTextView = (IconTextView) fragment2.findCachedView(R.id.icFan);
                SCMTextView sCMTextView = (SCMTextView) fragment2.findCachedView(R.id.txtFan);
                DeviceConfig deviceConfig2 = fragment2.thermostatDetail;
                Objects.requireNonNull(deviceConfig2);
                // The fan card's selected look is driven by isEditable, not by a click count, so
                // repeated clicks show the same state until that flag changes.
                fragment2.setCardSelected(materialCardView, iconTextView, sCMTextView, deviceConfig2.isEditable);
                return;
            }
            case 2: {
                AddThermostatFragment fragment4 = this.fragment;
                DeviceConfig deviceConfig3 = fragment4.thermostatDetail;
                // Fan mode is picked by the first true flag: isRequired gives "On", otherwise
                // isLocked gives "Circulate", otherwise isVisible gives "Auto", and if none is set
                // the value is an empty string. Each flag read must be non-null, or requireNonNull
                // throws.
                Boolean valueOf = deviceConfig3 != null ? deviceConfig3.isRequired : null;
                Objects.requireNonNull(valueOf);
                // Mode starts as "Auto" and keeps that value when isSelected is true. Otherwise
                // isDefault gives "Cool", and isEnabled chooses between "Heat" and "Off". For
                // example, isSelected=false, isDefault=false and isEnabled=true send "Heat".
                String str2 = "Auto";
                if (valueOf) {
                    str = "On";
                } else {
                    DeviceConfig deviceConfig4 = fragment4.thermostatDetail;
                    Boolean valueOf2 = deviceConfig4 != null ? deviceConfig4.isLocked : null;
                    Objects.requireNonNull(valueOf2);
                    if (valueOf2) {
                        str = "Circulate";
                    } else {
                        DeviceConfig deviceConfig5 = fragment4.thermostatDetail;
                        Boolean valueOf3 = deviceConfig5 != null ? deviceConfig5.isVisible : null;
                        Objects.requireNonNull(valueOf3);
                        str = valueOf3.booleanValue() ? "Auto" : "";
                    }
                }
                DeviceConfig deviceConfig6 = fragment4.thermostatDetail;
                Boolean selected = deviceConfig6 != null ? deviceConfig6.isSelected : null;
                Objects.requireNonNull(selected);
                if (!selected) {
                    DeviceConfig deviceConfig7 = fragment4.thermostatDetail;
                    Boolean isDefault = deviceConfig7 != null ? deviceConfig7.isDefault : null;
                    Objects.requireNonNull(isDefault);
                    if (isDefault) {
                        str2 = "Cool";
                    } else {
                        DeviceConfig deviceConfig8 = fragment4.thermostatDetail;
                        Boolean bool = deviceConfig8 != null ? deviceConfig8.isEnabled : null;
                        Objects.requireNonNull(bool);
                        str2 = !bool.booleanValue() ? "Off" : "Heat";
                    }
                }
                Location2 location2 = fragment4.thermostatResponse;
                List<Device> devices;
                boolean noDevices = true;
                // noDevices is true only for a loaded location whose device list is empty; in that
                // case device stays null and no request is sent.
                if (location2 == null || (devices = location2.getDevices()) == null || devices.size() != 0) {
                    noDevices = false;
                }
                Device device = null;
                if (!noDevices) {
                    Location2 location22 = fragment4.thermostatResponse;
                    List<Device> devices2 = null;
                    if (location22 != null) {
                        devices2 = location22.getDevices();
                    }
                    Objects.requireNonNull(devices2);
                    // Only the first device of the location is controlled.
                    device = devices2.get(0);
                }
                if (device != null) {
                    fragment4.dismissKeyboard();
                    ThermostatViewModel thermostatViewModel2 = fragment4.thermostatsViewModel;
                    if (thermostatViewModel2 != null) {
                        Location2 location23 = fragment4.thermostatResponse;
                        Objects.requireNonNull(location23);
                        String locationId = String.valueOf(location23.getLocationId());
                        // title holds the access token string that ThermostatLocationObserver
                        // stored when it received the token.
                        String accessToken = fragment4.title;
                        String deviceId = String.valueOf(device.getDeviceId());
                        // The heat set point comes from targetTemp (the arc's secondary progress)
                        // and the cool set point from lastMode (its primary progress), both
                        // written by ThermostatArcListener. For example, primary 72 and secondary
                        // 65 send CoolSetPoint "72" and HeatSetPoint "65".
                        String heatSetPoint = String.valueOf(fragment4.targetTemp);
                        String coolSetPoint = String.valueOf(fragment4.lastMode);
                        ThermostatRepository repository = thermostatViewModel2.getRepository();
                        Objects.requireNonNull(repository);
                        HashMap hashMap = new HashMap();
                        hashMap.put("Token", accessToken);
                        hashMap.put("Location", locationId);
                        hashMap.put("DeviceID", deviceId);
                        hashMap.put("Mode", str2);
                        hashMap.put("HeatSetPoint", heatSetPoint);
                        hashMap.put("CoolSetPoint", coolSetPoint);
                        hashMap.put("FanMode", str);
                        BaseRepository.makeNetworkCall$default(repository, "https://service.example/API/HoneyWell/SetThermostat  ",
                                "SET_HONEYWELL_THERMOSTAT", hashMap, null, null, false, false, 0, null, false, false,
                                2040, null);
                    }
                }
                return;
            }
            default: {
                AddThermostatFragment fragment6 = this.fragment;
                // The keyboard is hidden before the reload. ThermostatRefreshObserver builds this
                // role (type 3) as the action of its error alert.
                fragment6.dismissKeyboard();
                ThermostatViewModel thermostatViewModel = fragment6.thermostatsViewModel;
                if (thermostatViewModel != null) {
                    thermostatViewModel.fetchSavedRefreshToken();
                }
                return;
            }
        }
    }
}
