/*
 * Single-method callback that hands a Device to whoever registered it.
 */
package app.thermostat2;

import app.device.Device;

public interface ThermostatDataCallback {
    void accept(Device device);
}
