/*
 * Keeps the report's values as texts that start empty, so a value missing from the response reads
 * as "" and not null; being Serializable, a record can travel in a Bundle.
 */
package app.model;

import java.io.Serializable;

/**
 * One month of the home energy report's consumption comparison (NeighbourReport): the month (MOD)
 * and year (YOD) of the reading, the power and gas consumed, and whose consumption it is (Type:
 * the customer, the efficient neighbours or all neighbours).
 */
public final class UsageRecord implements Serializable {
    public String mod = "";
    public String yod = "";
    public String powerConsumed = "";
    public String gasConsumed = "";
    public String type = "";
}
