/*
 * Chart point with a float value, comparable to other chart points.
 */
package app.usage;

public interface ChartData extends Comparable<ChartData> {
    float getValue();
}
