/*
 * Report tab choice; fetchReport sends POWER as "e" and WATER as "w".
 */
package efficiency;

public enum EnergyType {
    POWER,
    WATER
}
