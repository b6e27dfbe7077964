/*
 * Holds one theme setting: config id, utility id, module name, option and value, each behind a
 * getter and setter. ConfigResponse.parse fills it from GetThemeConfiguration and reads
 * getConfigId and getConfigValue to choose which values it also hands to SessionManager.
 */
package app.account3;

import com.google.gson.annotations.SerializedName;

public final class ThemeConfig {
    @SerializedName("ConfigID")
    private int configId;
    @SerializedName("ModuleName")
    private String moduleName = "";
    @SerializedName("ConfigOption")
    private String configOption = "";
    @SerializedName("ConfigValue")
    private String configValue = "";
    @SerializedName("UtilityID")
    private int utilityId;

    /**
     * parse compares this id with 48 and 50 to decide whether getConfigValue is also saved.
     */
    public final int getConfigId() {
        return configId;
    }

    public final String getConfigOption() {
        return configOption;
    }

    public final String getConfigValue() {
        return configValue;
    }

    public final String getModuleName() {
        return moduleName;
    }

    public final int getUtilityId() {
        return utilityId;
    }

    public final void setConfigId(int id) {
        configId = id;
    }

    public final void setConfigOption(String str) {
        configOption = str;
    }

    public final void setConfigValue(String str) {
        configValue = str;
    }

    public final void setModuleName(String str) {
        moduleName = str;
    }

    public final void setUtilityId(int id) {
        utilityId = id;
    }
}
