/*
 * Holds one configuration entry mapped by Gson from the ModuleName, ConfigOption, ConfigValue,
 * ConfigID and UtilityID keys. The string fields start empty and the ids at zero, so a key absent
 * from the JSON leaves that default in place when Gson builds the object through the implicit
 * no-argument constructor; the setters accept null.
 */
package app.account3;

import com.google.gson.annotations.SerializedName;

public final class ConfigItem {
    @SerializedName("ModuleName")
    private String moduleName = "";
    @SerializedName("ConfigOption")
    private String configOption = "";
    @SerializedName("ConfigValue")
    private String configValue = "";
    @SerializedName("ConfigID")
    private int configId;
    @SerializedName("UtilityID")
    private int utilityId;

    public int getConfigId() {
        return this.configId;
    }

    public final String getConfigOption() {
        return this.configOption;
    }

    public final String getConfigValue() {
        return this.configValue;
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    public final int getUtilityId() {
        return this.utilityId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public final void setConfigOption(String configOption) {
        this.configOption = configOption;
    }

    public final void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public final void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public final void setUtilityId(int utilityId) {
        this.utilityId = utilityId;
    }
}
