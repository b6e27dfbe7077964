/*
 * Empty class: Gson builds an instance for a deviceSettings object but keeps none of its members.
 */
package app.thermostat;

public final class DeviceSettings {
}
