/*
 * Unit id and code for one service type; the id starts at -1.
 */
package app.usage;

public final class ServiceType {
    public int unitId = -1;
    public String unitCode = "";
}
