/*
 * Holds three public, mutable strings, each starting as an empty string.
 */
package app.account3;

public final class Triplet {

    public Triplet() {
        this.first = "";
        this.second = "";
        this.third = "";
    }

    public String first;
    public String second;
    public String third;

}
