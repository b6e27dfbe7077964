/*
 * Serializable row of neighbour comparison strings: you, efficient neighbour, all neighbours and
 * scale.
 */
package app.model;

import java.io.Serializable;

public final class NeighbourDetail implements Serializable {
    public String you = "";
    public String effecientNeighbour = "";
    public String allNeighbour = "";
    public String scale = "";
}
