/*
 * Plain public fields that the page writes in place; every Choice starts as a fresh object, so the
 * page can set a title without a null check.
 */
package app.efficiency2;

import app.chooser.OptionItem;
import app.model.Choice;

/**
 * The housing page of the energy assistance form (EnergyAssistanceTwoFragment): dwelling type,
 * whether the customer rents or owns, the landlord's details and three Yes/No answers. The host
 * EnergyAssistanceFormActivity keeps it while the user moves between the form's pages.
 */
public final class EnergyAssistanceFormData {
    public Choice dwellingType = new Choice();
    /**
     * The only field with no starting value: it stays null until a rent or own option is picked.
     */
    public OptionItem rentOrOwn;
    public Choice landlordName = new Choice();
    public Choice landlordMobile = new Choice();
    public Choice landlordAddress = new Choice();
    public Choice subsidizedHousing = new Choice();
    public Choice lowIncomeAssistance = new Choice();
    public Choice residentialHealth = new Choice();
}
