/*
 * Holds one device's id, name and two flags, and renders the device as a JSON string through
 * toString.
 */
package app.device;

import org.json.JSONObject;

public final class Device {
    public String deviceId = "";
    public String deviceName = "";
    public boolean isActive;
    public boolean isSelected;

    /**
     * Only deviceId, deviceName and isActive are written, so isSelected is left out of the JSON.
     * Any exception from JSONObject.put is rethrown unchanged through sneakyThrow, not wrapped.
     */
    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", this.deviceId);
            jsonObject.put("deviceName", this.deviceName);
            jsonObject.put("isActive", this.isActive);
            return jsonObject.toString();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
