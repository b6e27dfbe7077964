package app.model;

/**
 * Income range option
 * 
 * @property id Identifier for this option
 * @property incomeRange Income range description
 */
public final class IncomeRangeOption {
    /**
     * Filled by UtilityOptions.fromJson; the range bounds are read there but never kept.
     */
    public String id;
    
    public String incomeRange;
    
}
