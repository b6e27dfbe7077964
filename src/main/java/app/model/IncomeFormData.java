/*
 * Holds the page's answers in fields that screens fill in place: the list and the four choices are
 * created once and never replaced, and both income flags start false.
 */
package app.model;

import java.util.ArrayList;

/**
 * The income page of the energy assistance form (EnergyAssistanceFormThreeFragment): whether the
 * household has earned and unearned income, one ChoiceList per earned income entry, and the
 * unearned income's frequency, type, receiving person and gross amount.
 */
public final class IncomeFormData {
    public boolean hasEarnedIncome;
    public boolean hasUnearnedIncome;
    public final ArrayList<ChoiceList> items = new ArrayList<>();
    public final Choice frequency = new Choice();
    public final Choice incomeType = new Choice();
    public final Choice personReceiving = new Choice();
    public final Choice grossAmount = new Choice();
}
