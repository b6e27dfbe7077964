/*
 * The two outage list tabs, with CURRENT at ordinal 0 and PLANNED at 1.
 */
package outage.list;

public enum OutageTab {
    CURRENT,
    PLANNED
}
