package app.model;

/**
 * Household size choice option
 * 
 * @property householdSize Household size description
 * @property id Identifier for this option
 */
public final class HouseholdSizeOption {
    /**
     * Filled by UtilityOptions.fromJson, and "" there when a key is missing.
     */
    public String householdSize;
    
    public String id;
}
