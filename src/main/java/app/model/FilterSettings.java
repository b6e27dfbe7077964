package app.model;

import java.util.ArrayList;

/**
 * Options and filter parameters container
 * 
 * Holds a list of filter entries, four choice options and two flags
 * that are enabled by default
 */
public final class FilterSettings {
    public ArrayList<ChoiceList> entries = new ArrayList<>();
    public Choice optionsB;
    public Choice optionsC;
    public Choice optionsD;
    public Choice optionsE;
    public boolean isEnabledF;
    /**
     * isEnabledF is set true in the initializer and isEnabledG at its declaration; both start
     * enabled.
     */
    public boolean isEnabledG = true;

    {
        optionsB = new Choice();
        optionsC = new Choice();
        optionsD = new Choice();
        optionsE = new Choice();
        isEnabledF = true;
    }
}
