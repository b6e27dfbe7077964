/*
 * One label row held as nine strings. fromJson fills them all from a row object, and the getters
 * and setters expose each one. getLabelKey and getLabelValue are second names for the control id
 * and the control text, so a map keyed by getLabelKey returns rows whose getLabelValue is the text
 * to show.
 */
package app.account3;

import org.json.JSONObject;

/**
 * One UI label of table LabelTable (key ControlId + LanguageCode), as sent in the label rows of
 * LoadApplicationLabels and of the login response. The label text is looked up by its control id.
 */
public final class LabelTable {
    /**
     * Every field starts as "", so a getter returns null only after a setter was given null; the
     * setters do no checks.
     */
    private String controlGuId = "";
    private String controlId = "";
    private String controlText = "";
    private String controlTitle = "";
    private String controlPlaceHolder = "";
    private String languageCode = "";
    private String moduleGuId = "";
    private String lastUpdated = "";
    private String errorMessage = "";

    /**
     * Reads one label row; a missing key gives "".
     */
    public static LabelTable fromJson(JSONObject json) {
        // optString turns non-string values into text, so a numeric ControlId of 5 is kept as "5".
        // Keys are matched case-sensitively, so "controlId" would be missed and give "".
        LabelTable label = new LabelTable();
        label.controlGuId = json.optString("ControlGuId");
        label.controlId = json.optString("ControlId");
        label.controlText = json.optString("ControlText");
        label.controlTitle = json.optString("ControlTitle");
        label.controlPlaceHolder = json.optString("ControlPlaceHolder");
        label.languageCode = json.optString("LanguageCode");
        label.moduleGuId = json.optString("ModuleGuId");
        label.lastUpdated = json.optString("LastUpdated");
        label.errorMessage = json.optString("ErrorMessage");
        return label;
    }

    /**
     * The same value as getControlId; a setControlId call changes both.
     */
    public final String getLabelKey() {
        return this.controlId;
    }

    /**
     * The same value as getControlText.
     */
    public final String getLabelValue() {
        return this.controlText;
    }

    public final String getControlGuId() {
        return this.controlGuId;
    }

    public final void setControlGuId(String controlGuId) {
        this.controlGuId = controlGuId;
    }

    public final String getControlId() {
        return this.controlId;
    }

    public final void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public final String getControlText() {
        return this.controlText;
    }

    public final void setControlText(String controlText) {
        this.controlText = controlText;
    }

    public final String getControlTitle() {
        return this.controlTitle;
    }

    public final void setControlTitle(String controlTitle) {
        this.controlTitle = controlTitle;
    }

    public final String getControlPlaceHolder() {
        return this.controlPlaceHolder;
    }

    public final void setControlPlaceHolder(String controlPlaceHolder) {
        this.controlPlaceHolder = controlPlaceHolder;
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public final String getModuleGuId() {
        return this.moduleGuId;
    }

    public final void setModuleGuId(String moduleGuId) {
        this.moduleGuId = moduleGuId;
    }

    public final String getLastUpdated() {
        return this.lastUpdated;
    }

    public final void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
