package app.thermostat2;

import model.ThermostatDevice;

/**
 * Receives one thermostat device.
 */
public interface ThermostatDataCallback {
    void accept(ThermostatDevice device);
}
