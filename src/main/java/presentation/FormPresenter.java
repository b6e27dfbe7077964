/*
 * The list starts empty and is public and mutable. Whoever holds this one instance therefore sees
 * every change made to its items through it.
 */
package presentation;

import java.util.ArrayList;

import app.model.ChoiceList;

/**
 * The household page of the energy assistance form (EnergyAssistanceFormFragment): one ChoiceList
 * per family member, choices 0 to 8 holding the answers by fixed index (see FamilyAdapter). The
 * host EnergyAssistanceFormActivity keeps it while the user moves between the form's pages.
 */
public final class FormPresenter {
    public ArrayList<ChoiceList> items = new ArrayList<>();
}
