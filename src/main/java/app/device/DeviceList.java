/*
 * Holds a mutable list of Device entries that starts empty.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

public final class DeviceList {
    public List<Device> devices = new ArrayList();
}
