/*
 * Plain mutable pair of strings; both stay null until set.
 */
package app.utility;

/**
 * Utility provider choice option (oUtilityProviders), filled by app.model.UtilityOptions.fromJson:
 * the provider's name and its identifier, "" when a key is missing.
 */
public final class UtilityProvider {
    public String name;

    public String id;
}
