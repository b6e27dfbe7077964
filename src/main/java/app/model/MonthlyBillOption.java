package app.model;

/**
 * Monthly energy bill range option
 * 
 * @property id Identifier for this option
 * @property monthlyEnergyBill Bill range description
 */
public final class MonthlyBillOption {
    /**
     * Filled by UtilityOptions.fromJson from the ID key of each bill entry.
     */
    public String id;
    
    public String monthlyEnergyBill;
}
