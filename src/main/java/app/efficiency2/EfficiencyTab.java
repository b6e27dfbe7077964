/*
 * Names the two tabs; showTabContent compares these names.
 */
package app.efficiency2;

public enum EfficiencyTab {
    SURVEY,
    RECOMENDATIONS;
}
