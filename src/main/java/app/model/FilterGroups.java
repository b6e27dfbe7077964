/*
 * Bundles a list of ChoiceList entries with fifteen Choice slots, filterB through filterP. All
 * slots are created empty whenever a FilterGroups is constructed, so callers can read any slot
 * without a null check.
 */
package app.model;

import java.util.ArrayList;

/**
 * Grouped filter configurations
 * 
 * Holds a list of options and fifteen choice groups (filterB through filterP)
 */
public final class FilterGroups {
    public ArrayList<ChoiceList> items = new ArrayList<>();
    public Choice filterB;
    public Choice filterC;
    public Choice filterD;
    public Choice filterE;
    public Choice filterF;
    public Choice filterG;
    public Choice filterH;
    public Choice filterI;
    public Choice filterJ;
    public Choice filterK;
    public Choice filterL;
    public Choice filterM;
    public Choice filterN;
    public Choice filterO;
    public Choice filterP;

    {
        // The initializer creates a separate Choice for each slot, so changing one slot never
        // affects another.
        filterB = new Choice();
        filterC = new Choice();
        filterD = new Choice();
        filterE = new Choice();
        filterF = new Choice();
        filterG = new Choice();
        filterH = new Choice();
        filterI = new Choice();
        filterJ = new Choice();
        filterK = new Choice();
        filterL = new Choice();
        filterM = new Choice();
        filterN = new Choice();
        filterO = new Choice();
        filterP = new Choice();
    }
}
