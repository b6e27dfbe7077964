/*
 * Holds the settings for one device configuration: several flags, a temperature that starts at 74
 * with unit "F", and a chosen thermostat. The room and thermostat choices are static lists shared
 * by every instance. The static block fills each with three BankOption entries, and the
 * constructor then preselects the first thermostat.
 */
package app.device;

import java.util.ArrayList;
import java.util.Objects;

import app.chooser.BankOption;
import app.chooser.OptionItem;

public final class DeviceConfig {
    /**
     * Both lists are public and static, so any code that clears or reassigns them changes what
     * every later constructor reads.
     */
    public static ArrayList<OptionItem> rooms;
    public static ArrayList<OptionItem> thermostats;
    public boolean isEnabled;
    public boolean isSelected;
    public boolean isDefault;
    public boolean isConnected;
    public boolean isEditable;
    public boolean isVisible;
    public boolean isLocked;
    public boolean isRequired;
    public int temperature = 74;
    public String temperatureUnit = "F";
    public BankOption selectedThermostat;

    static {
        // The order of the adds decides index 0, which the constructor reads: LIVING_ROOM for
        // rooms and GOOGLE_NEST_DIV_ID for thermostats.
        if (rooms == null) {
            ArrayList roomList = new ArrayList();
            rooms = roomList;
            roomList.add(new BankOption("LIVING_ROOM", "Living Room", "", false, 8));
            ArrayList firstBedroomList = rooms;
            if (firstBedroomList != null) {
                firstBedroomList.add(new BankOption("BADROOM_1", "Badroom 1", "", false, 8));
            }
            ArrayList secondBedroomList = rooms;
            if (secondBedroomList != null) {
                secondBedroomList.add(new BankOption("BADROOM_2", "Badroom 2", "", false, 8));
            }
        }
        if (thermostats == null) {
            ArrayList thermostatList = new ArrayList();
            thermostats = thermostatList;
            thermostatList.add(new BankOption("GOOGLE_NEST_DIV_ID", "Google Nest", "", false, 8));
            ArrayList ecobeeList = thermostats;
            if (ecobeeList != null) {
                ecobeeList.add(new BankOption("ECOBEE_DIV_ID", "Ecobee", "", false, 8));
            }
            ArrayList honeywellList = thermostats;
            if (honeywellList != null) {
                honeywellList.add(new BankOption("HONEWELL_DIV_ID", "Honeywell", "", false, 8));
            }
        }
    }

    /**
     * requireNonNull throws NullPointerException if either list has been set to null, and get(0)
     * throws IndexOutOfBoundsException if a list has been emptied.
     */
    public DeviceConfig() {
        ArrayList thermostatList = thermostats;
        Objects.requireNonNull(thermostatList);
        this.selectedThermostat = (BankOption) thermostatList.get(0);
        ArrayList roomList = rooms;
        Objects.requireNonNull(roomList);
        BankOption selectedRoom = (BankOption) roomList.get(0);
    }
}
